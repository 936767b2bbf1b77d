/*
 * Builds and sends the paged doctor list request for the view and turns each response into view
 * callbacks. Setters store filter values, and several of them map an "all" choice to null. refresh
 * and loadDoctors differ only in the refreshing flag, which decides both whether the page-0
 * loading dialog appears and whether data arrives as type 1 or 3. Each request asks for 10 doctors
 * from the path chosen by getRequestPath, runs on a new thread and is observed on the main thread.
 * handleResult sorts each response into success, empty, end-of-list or error.
 */
package com.zalratec.mtyl.patient.pager.home.specialist.doctorlist;

import androidx.annotation.NonNull;

import com.zalratec.mtyl.common.base.BasePresenterImpl;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.SelectionStore;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.patient.bean.DoctorListBean;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SpecialistDoctorListPresenter extends BasePresenterImpl<SpecialistContract.Presenter, DoctorListBean>
        implements SpecialistContract.View2
{

    /**
     * Zero-based page sent with each request. The view sets it before every refresh or load.
     */
    private int page; // 页码

    private boolean initialLoad = true;
    /**
     * Set by refresh and cleared by loadDoctors just before each request. It is read again when
     * the response is handled, not captured per request.
     */
    private boolean refreshing = false;

    private String professionalLevel;

    private String titleCode;

    private String region;

    private String city = "北京市";
    private String departmentCode; // 科室编码

    private String keyword;   // 查询参数
    private String departmentId;
    private String departmentName;
    private String categoryCode; // 专家类别

    private boolean familyDoctorOnly = false;
    private boolean specialHelpOnly = false;
    private boolean chineseMedicineOnly = false;
    private boolean westernMedicineOnly = false;
    private boolean counselorOnly = false;
    private boolean nurseOnly = false;
    private boolean tumorZoneOnly = false;
    private boolean singleDoctorOnly = false;

    public SpecialistDoctorListPresenter()
    {
        departmentName = "";
    }

    @Override
    public void start()
    {
        super.start();
        // The first load goes out only when a view is attached.
        if (view != null)
        {
            loadDoctors();
        }
    }

    @Override
    public void setProfessionalLevel(String type)
    {
        // "10" and "0" both mean no level filter and are stored as null. type must not be null.
        professionalLevel = type.equals("10") || type.equals("0") ? null : type;
    }

    @Override
    public void setCity(String city)
    {
        this.city = city;
    }

    @Override
    public void setDepartmentName(String departmentName)
    {
        this.departmentName = departmentName;
    }

    @Override
    public void setDepartmentId(String departmentId)
    {
        this.departmentId = departmentId;
    }

    @Override
    public void setRegion(String region)
    {
        // The 不限 choice clears the region filter. region must not be null.
        this.region = region.equals("不限") ? null : region;
    }

    @Override
    public void setDepartmentCode(String departmentCode)
    {
        // Code "00" clears the department filter, so choosing a detail department with that code
        // sends no code. The argument must not be null.
        this.departmentCode = departmentCode.equals("00") ? null : departmentCode;
    }

    @Override
    public void setCategoryCode(String categoryCode)
    {
        // null means every category. The fragment passes row indexes as strings.
        this.categoryCode = categoryCode;
    }

    @Override
    public void setTitleCode(String titleCode)
    {
        this.titleCode = titleCode;
    }

    @Override
    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }

    @Override
    public void setPage(int page)
    {
        this.page = page;
    }

    @Override
    public void refresh()
    {
        this.refreshing = true;
        requestDoctors();
    }

    @Override
    public void loadDoctors()
    {
        this.refreshing = false;
        requestDoctors();
    }

    @Override
    public void clearKeyword()
    {
        // Stores an empty string rather than null.
        setKeyword("");
    }

    /**
     * <p>Description: 获取医生列表</p>
     */
    private void requestDoctors()
    {
        // Only a first-page normal load shows the loading dialog. Refreshes rely on the pull
        // header and later pages on the footer.
        if (page == 0 && !refreshing)
        {
            view.showLoading2();
        }

        // The call sends the path, the cache control and SelectionStore's display name, then the
        // filters and page, with a fixed page size of 10. The view uses that same size to decide
        // whether more pages follow.
        ApiClient.getInstance().getApiService().getDoctorList(getRequestPath(),
                ApiClient.getCacheControl(), SelectionStore.getInstance().getDisplayName(), categoryCode, professionalLevel,
                region, departmentCode, titleCode, keyword, departmentId,
                departmentName, page, 10)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DoctorListBean>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        // Each subscription joins the presenter's disposables.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(DoctorListBean listBean)
                    {
                        handleResult(listBean);
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // Network errors reach the view as a readable message. On a later page,
                        // the view then rolls its page back.
                        view.onError(AppHelper.getNetworkErrorMessage(view.getContext(), e));
                        Logger.e(e.toString());
                    }

                    @Override
                    public void onComplete()
                    {

                    }

                    public void handleResult(DoctorListBean listBean)
                    {
                        // Result 200 is success and 301 is treated as no data. Any other code
                        // passes the response's error text to onError.
                        if (200 == listBean.getResult())
                        {
                            view.onSuccess();
                            initialLoad = false;

                            // An empty or null page 0 shows the empty view. An empty later page
                            // ends paging. Either way, setDoctorList is not called.
                            if (listBean.getInfo() == null || listBean.getInfo().isEmpty())
                            {
                                if (page == 0)
                                {
                                    view.noData();
                                } else
                                {
                                    view.onDoctorListEnd();
                                }
                                return;
                            } else if (listBean.getInfo().size() < 10)
                            {
                                // A short page, for example 7 doctors, calls onDoctorListEnd
                                // before the 7 are delivered. The view disables load-more and then
                                // skips re-enabling it.
                                view.onDoctorListEnd();
                            }

                            // Read at response time, so the type follows whichever of refresh or
                            // loadDoctors ran last.
                            int type = refreshing ? 1 : 3;
                            view.setDoctorList(listBean, type);

                            return;
                        } else if (301 == listBean.getResult())
                        {
                            view.noData();
                        } else
                        {
                            view.onError(listBean.getError());
                        }
                    }
                });
    }

    @NonNull
    private String getRequestPath()
    {
        // Flags are checked in a fixed order and the first true one wins, so with counselorOnly
        // and nurseOnly both set, the counselor path is used. With no flag set, getSex2() of 0
        // picks the single-doctor path and any other value the multi-doctor path.
        if (counselorOnly)
        {
            return "consultation/counselor/doctor/list";
        }

        if (westernMedicineOnly)
        {
            return "consultation/single/doctor/western_medicine/list";
        }

        if (chineseMedicineOnly)
        {
            return "consultation/single/doctor/chinese_medica/list";
        }

        if (nurseOnly)
        {
            return "consultation/single/nurse/list";
        }

        if (tumorZoneOnly)
        {
            return "consultation/single/tumor_zone/list";
        }

        if (familyDoctorOnly)
        {
            return "family_doctor/doctor/list";
        }

        if (specialHelpOnly)
        {
            return "special_help/doctor/list";
        }

        if (singleDoctorOnly)
        {
            return "consultation/single/doctor/list";
        }

        if (UserSession.getInstance().getSex2() == 0)
        {
            return "consultation/single/doctor/list";
        } else
        {
            return "consultation/multi/doctor/list";
        }
    }

    /**
     * The endpoint flags are read only in getRequestPath, so each change takes effect from the
     * next request.
     */
    public void setFamilyDoctorOnly(boolean familyDoctorOnly)
    {
        this.familyDoctorOnly = familyDoctorOnly;
    }

    public void setSpecialHelpOnly(boolean specialHelpOnly)
    {
        this.specialHelpOnly = specialHelpOnly;
    }

    public void setChineseMedicineOnly(boolean chineseMedicineOnly)
    {
        this.chineseMedicineOnly = chineseMedicineOnly;
    }

    public void setWesternMedicineOnly(boolean westernMedicineOnly)
    {
        this.westernMedicineOnly = westernMedicineOnly;
    }

    public void setCounselorOnly(boolean counselorOnly)
    {
        this.counselorOnly = counselorOnly;
    }

    public void setNurseOnly(boolean nurseOnly)
    {
        this.nurseOnly = nurseOnly;
    }

    public void setTumorZoneOnly(boolean tumorZoneOnly)
    {
        this.tumorZoneOnly = tumorZoneOnly;
    }

    public void setSingleDoctorOnly(boolean singleDoctorOnly)
    {
        this.singleDoctorOnly = singleDoctorOnly;
    }
}
