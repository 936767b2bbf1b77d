/*
 * Keeps one shared preloader bound to the most recently supplied Activity and makes sure that
 * selection data (regions, departments, disease types, diseases) sits in SelectionStore before a
 * screen uses it. Each load method first checks that every list it depends on is non-null and
 * non-empty. If so, it reports success at once. Otherwise it runs the matching XmlParseUtils
 * loaders, chaining a second one only after the first succeeds. Every outcome, cached or freshly
 * loaded, reaches the caller's MessageCallback through activity.runOnUiThread, so callers may
 * touch views inside it.
 */
package com.zalratec.mtyl.common.helper;

import android.app.Activity;

import com.zalratec.mtyl.common.callback.MessageCallback;
import com.zalratec.mtyl.common.callback.StatusCallback;
import com.zalratec.mtyl.common.session.SelectionStore;
import com.zalratec.mtyl.common.uitls.XmlParseUtils;

//数据预加载类，缓存中没有数据时去加载所需数据
public class DataPreloader {
    /**
     * Replaced on every getInstance call with a non-null argument. The anonymous callbacks read
     * this field when they fire, not when the load started, so the result is posted to whichever
     * activity is held at that moment.
     */
    private Activity activity;
    /**
     * Lazily created by getInstance and then reused for the life of the process.
     */
    private static DataPreloader instance;

    /**
     * 实例化
     */
    private DataPreloader(Activity activity) {
        // Only reachable from getInstance; it just stores the activity, and no data is loaded
        // here.
        this.activity = activity;
    }

    /**
     * 返回实例
     */
    public static DataPreloader getInstance(Activity activity) {
        // Double-checked creation: the outer test avoids locking on later calls, and the inner
        // test stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (DataPreloader.class) {
                if (instance == null) {
                    instance = new DataPreloader(activity);
                }
            }
        }
        // A null argument keeps the activity already held. If the very first call passes null,
        // though, the instance holds null, and every load method with a non-null callback needs a
        // real activity for runOnUiThread.
        if (activity != null) {
            instance.activity = activity;
        }
        return instance;
    }

    /**
     * 加载基础数据
     * 包括：
     * 地区
     * 部门
     */
    public synchronized void loadBasicData(final MessageCallback callback) {
        //判断缓存中是否已经有数据了
        if (SelectionStore.getInstance().getCities() == null
                || SelectionStore.getInstance().getCityGroups() == null
                || SelectionStore.getInstance().getDistrictGroups() == null
                || SelectionStore.getInstance().getDeptBeans() == null
                || SelectionStore.getInstance().getDeptBeanGroups() == null
                || SelectionStore.getInstance().getCities().size() == 0
                || SelectionStore.getInstance().getCityGroups().size() == 0
                || SelectionStore.getInstance().getDistrictGroups().size() == 0
                || SelectionStore.getInstance().getDeptBeans().size() == 0
                || SelectionStore.getInstance().getDeptBeanGroups().size() == 0) {
        } else {
            // Reached only when all five lists are non-null and non-empty. The early success is
            // still posted through runOnUiThread, so cached and loaded results arrive on the same
            // thread. If one list is missing, e.g. getCities returns an empty list while the rest
            // are filled, the empty branch above runs and regions and departments are both
            // reloaded.
            if (callback != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }
            // Skips the loaders entirely. A null callback on this path means nothing happens at
            // all.
            return;
        }

        //去加载地区信息
        XmlParseUtils.getInstance().loadRegions(activity, new StatusCallback() {
            // Departments are requested only from inside the region success callback, so the two
            // loads run one after the other. A region failure ends the chain, and departments are
            // never attempted.
            @Override
            public void onSuccess() {
                //地区加载完成之后，去加载部门信息
                XmlParseUtils.getInstance().loadFilterDepartments(activity, new MessageCallback() {
                    // The department loader reports through MessageCallback rather than
                    // StatusCallback, but its outcome is forwarded the same way.
                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess();
                                }
                            });
                        }
                    }

                    // The loader's message is passed through unchanged. The caller receives the
                    // same onFailure whichever of the two steps failed, with no marker of which
                    // one it was.
                    @Override
                    public void onFailure(final String message) {
                        if (callback != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(message);
                                }
                            });
                        }
                    }
                });
            }

            // Region failure; the caller's onFailure is the only signal, and department loading
            // does not start.
            @Override
            public void onFailure(final String message) {
                if (callback != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(message);
                        }
                    });
                }
            }
        });
    }

    /**
     * 加载扩展数据
     * 包括：
     * 地区
     * 病种大类
     */
    public synchronized void loadExtendedData(final MessageCallback callback) {
        //判断缓存中是否已经有数据了
        if (SelectionStore.getInstance().getCities() == null
                || SelectionStore.getInstance().getCityGroups() == null
                || SelectionStore.getInstance().getDistrictGroups() == null
                || SelectionStore.getInstance().getDiseaseTypes() == null
                || SelectionStore.getInstance().getDiseaseTypeGroups() == null
                || SelectionStore.getInstance().getCities().size() == 0
                || SelectionStore.getInstance().getCityGroups().size() == 0
                || SelectionStore.getInstance().getDistrictGroups().size() == 0
                || SelectionStore.getInstance().getDiseaseTypes().size() == 0
                || SelectionStore.getInstance().getDiseaseTypeGroups().size() == 0) {
        } else {
            // Cache hit: all region lists and both disease-type lists are present and non-empty,
            // so no loader runs.
            if (callback != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }
            // Without this return the method would fall through and reload data that is already
            // cached.
            return;
        }

        //去加载地区信息
        XmlParseUtils.getInstance().loadRegions(activity, new StatusCallback() {
            // Same chaining as loadBasicData, but the second step loads disease types instead of
            // departments.
            @Override
            public void onSuccess() {
                //地区加载完成之后，去加载病种大类信息
                XmlParseUtils.getInstance().loadDiseaseTypes(activity, new StatusCallback() {
                    // Success is reported only after both the region and the disease-type loads
                    // have succeeded.
                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess();
                                }
                            });
                        }
                    }

                    // Disease-type failure after regions already loaded; the region data stays in
                    // the store, so a retry will still reload regions because the whole check is
                    // repeated.
                    @Override
                    public void onFailure(final String message) {
                        if (callback != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(message);
                                }
                            });
                        }
                    }
                });
            }

            // Region failure stops the chain before disease types are requested.
            @Override
            public void onFailure(final String message) {
                if (callback != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(message);
                        }
                    });
                }
            }
        });
    }

    /**
     * 加载核心数据
     * 包括：
     * 地区
     */
    public synchronized void loadCoreData(final MessageCallback callback) {
        //判断缓存中是否已经有数据了
        if (SelectionStore.getInstance().getCities() == null
                || SelectionStore.getInstance().getCityGroups() == null
                || SelectionStore.getInstance().getDistrictGroups() == null
                || SelectionStore.getInstance().getCities().size() == 0
                || SelectionStore.getInstance().getCityGroups().size() == 0
                || SelectionStore.getInstance().getDistrictGroups().size() == 0) {
        } else {
            // Only the three region lists are checked here, so this path can report success even
            // when departments or disease types are absent.
            if (callback != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }
            // Returns before the loader, keeping this a no-op when the region lists are already
            // filled.
            return;
        }

        //去加载地区信息
        XmlParseUtils.getInstance().loadRegions(activity, new StatusCallback() {
            // A single loader, so its success is forwarded straight to the caller with no further
            // step.
            @Override
            public void onSuccess() {
                if (callback != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess();
                        }
                    });
                }
            }

            // Failure message is forwarded as received.
            @Override
            public void onFailure(final String message) {
                if (callback != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(message);
                        }
                    });
                }
            }
        });
    }

    //加载疾病大类数据
    public synchronized void loadNoticeData(final MessageCallback callback) {
        //判断缓存中是否已经有数据了
        if (SelectionStore.getInstance().getDiseaseTypes() == null
                || SelectionStore.getInstance().getDiseaseTypeGroups() == null
                || SelectionStore.getInstance().getDiseaseTypes().size() == 0
                || SelectionStore.getInstance().getDiseaseTypeGroups().size() == 0) {
        } else {
            // Cache hit for disease types: both the type list and its grouped form must be
            // non-empty.
            if (callback != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }
            // Skips loadDiseaseTypes when the cache is already filled.
            return;
        }

        //去加载疾病大类信息
        XmlParseUtils.getInstance().loadDiseaseTypes(activity, new StatusCallback() {
            // Runs only when the check above found a null or empty disease-type list.
            @Override
            public void onSuccess() {
                if (callback != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess();
                        }
                    });
                }
            }

            // With a null callback the failure is dropped silently, and the loading attempt itself
            // is unaffected.
            @Override
            public void onFailure(final String message) {
                if (callback != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(message);
                        }
                    });
                }
            }
        });
    }

    //加载部门数据
    public synchronized void loadSecondaryData(final MessageCallback callback) {
        //判断缓存中是否已经有数据了
        if (SelectionStore.getInstance().getDeptBeans() == null
                || SelectionStore.getInstance().getDeptBeanGroups() == null
                || SelectionStore.getInstance().getDeptBeans().size() == 0
                || SelectionStore.getInstance().getDeptBeanGroups().size() == 0) {
        } else {
            // Cache hit for departments: the flat list and the grouped list are both required, so
            // a filled list with an empty group list still triggers a reload.
            if (callback != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }
            // Ends the call without touching XmlParseUtils.
            return;
        }

        //去加载部门信息
        XmlParseUtils.getInstance().loadFilterDepartments(activity, new MessageCallback() {
            // Department loading alone, reported through the caller's callback on the UI thread.
            @Override
            public void onSuccess() {
                if (callback != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess();
                        }
                    });
                }
            }

            // Failure message is forwarded unchanged.
            @Override
            public void onFailure(final String message) {
                if (callback != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(message);
                        }
                    });
                }
            }
        });
    }

    /**
     * 加载完整数据
     * 包括：
     * 病种大类
     * 具体病种
     */
    public synchronized void loadFullData(final MessageCallback callback) {
        //判断缓存中是否已经有数据了
        if (SelectionStore.getInstance().getDiseaseClassifies() == null
                || SelectionStore.getInstance().getDiseaseTypes() == null
                || SelectionStore.getInstance().getDiseaseTypeGroups() == null
                || SelectionStore.getInstance().getDiseaseTypes().size() == 0
                || SelectionStore.getInstance().getDiseaseTypeGroups().size() == 0
                || SelectionStore.getInstance().getDiseaseClassifies().size() == 0) {
        } else {
            // The cache counts as complete only when the classify list and both disease-type lists
            // are non-null and non-empty; any one missing reruns both loaders below.
            if (callback != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }
            // Returns before any loader runs.
            return;
        }

        //病种类别信息
        XmlParseUtils.getInstance().loadDiseaseTypes(activity, new StatusCallback() {
            // Disease types must load successfully before individual diseases are requested; the
            // reverse order is never attempted.
            @Override
            public void onSuccess() {
                //具体病种信息
                XmlParseUtils.getInstance().loadDiseases(activity, new StatusCallback() {
                    // The caller is told of success only after both loaders have finished.
                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess();
                                }
                            });
                        }
                    }

                    // Failure in the second step; disease types already loaded by the first step
                    // remain in the store.
                    @Override
                    public void onFailure(final String message) {
                        if (callback != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(message);
                                }
                            });
                        }
                    }
                });
            }

            // Disease-type failure ends the chain before loadDiseases is called.
            @Override
            public void onFailure(final String message) {
                if (callback != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(message);
                        }
                    });
                }
            }
        });
    }
}
