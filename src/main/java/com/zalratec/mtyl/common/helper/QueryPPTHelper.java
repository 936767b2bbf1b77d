/*
 * Finds .ppt and .pptx files by walking external storage on a background thread. Results are
 * published twice: stored in SelectionStore and posted on the default EventBus. One instance is
 * usually shared through getInstance, built with double-checked locking. The searching flag lets
 * only one scan run at a time, and isSearching exposes it. A single ArrayList is cleared and
 * refilled by each scan, and that same list object is the one handed to both consumers.
 */
package com.zalratec.mtyl.common.helper;

import android.os.Environment;

import com.zalratec.mtyl.common.session.SelectionStore;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class QueryPPTHelper {
    /**
     * External storage root with a trailing separator; it is read once, at construction.
     */
    private String rootPath;
    /**
     * Volatile, so isSearching on another thread sees the worker thread's writes.
     */
    private volatile boolean searching;
    /**
     * Reused across scans and cleared at the start of each one, so holders of the published list
     * see it emptied when the next scan starts.
     */
    private ArrayList<FileDetails> files;

    private static QueryPPTHelper instance;

    public QueryPPTHelper(){
        files = new ArrayList<>();
        rootPath = Environment.getExternalStorageDirectory().toString() + File.separator;
    }

    /**
     * Only the outer null check is unlocked; the second check inside the lock stops two threads
     * from each building an instance.
     */
    public static QueryPPTHelper getInstance(){
        if(instance == null){
            synchronized (QueryPPTHelper.class){
                if(instance == null){
                    instance = new QueryPPTHelper();
                }
            }
        }
        return instance;
    }

    public boolean isSearching(){
        return searching;
    }

    /**
     * The searching flag is set here under a lock before the thread starts, so a second quick call
     * returns without starting another scan.
     */
    public void startSearch(){
        synchronized (this){
            if(searching)
                return;
            searching = true;
        }
        new Thread(()->{
            searchPpt();
        }).start();
    }

    /**
     * Runs on the worker thread started by startSearch. The list is filled completely before it is
     * stored and posted, and the searching flag drops only after both.
     */
    private void searchPpt(){
        searching = true;
        files.clear();
        Logger.e("开始查找PPT");
        scanDirectory(rootPath);
        SelectionStore.getInstance().setFileDetails(files);
        EventBus.getDefault().post(files);
        // The flag is cleared after the post, so a startSearch made while subscribers are still
        // handling the event returns without scanning.
        searching = false;
        Logger.e("查找PPT结束");
    }

    /**
     * Depth-first recursion over every subdirectory. The name match ignores case, so ".PPT"
     * is included.
     */
    private void scanDirectory(String path){
        File rootFile = new File(path);
        if(rootFile.exists() && rootFile.isDirectory()){
            File[] childFiles = rootFile.listFiles();
            // 无读取权限的目录返回null
            if(childFiles == null)
                return;
            for(File file : childFiles){
                if(file.isDirectory()){
                    scanDirectory(file.getPath());
                }else if(file.getName().toLowerCase(Locale.ROOT).endsWith(".ppt") || file.getName().toLowerCase(Locale.ROOT).endsWith(".pptx")){
                    files.add(new FileDetails(file.getName(), file.getAbsolutePath()));
                }
            }
        }
    }

    /**
     * Name and absolute path of one found file; it is Serializable, so the list can be passed on
     * as a serialized value.
     */
    public static class FileDetails implements Serializable {
        private String name;
        private String path;
        public FileDetails(String name, String path){
            this.name = name;
            this.path = path;
        }

        public String getName(){
            return name;
        }
        public String getPath() {
            return path;
        }
    }
}
