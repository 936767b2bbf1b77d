/*
 * Checks for a newer app version, and when the user accepts, downloads and installs it.
 * checkUpdate fetches a version XML on a background thread with OkHttp, parses it through
 * XmlParseUtils into an UpdateInfoBean stored in SelectionStore, then on the UI thread either
 * shows an update dialog or, in VersionInfoActivity only, a no-update toast. Confirming the
 * dialog, once storage permission is granted and a URL exists, queues the APK with the system
 * DownloadManager. progressHandler then polls it every 100 ms to drive an ApkDownloadDialog and
 * launch the installer, while a broadcast receiver posts an install notification. The steps share
 * singleton fields, so checkUpdate must run before the dialog and startDownload before any
 * polling.
 */
package com.zalratec.mtyl.common.helper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.bean.UpdateInfoBean;
import com.zalratec.mtyl.common.session.SelectionStore;
import com.zalratec.mtyl.common.ui.dialog.ApkDownloadDialog;
import com.zalratec.mtyl.common.ui.setting.VersionInfoActivity;
import com.zalratec.mtyl.common.uitls.ApiPaths;
import com.zalratec.mtyl.common.uitls.HttpClientHolder;
import com.zalratec.mtyl.common.uitls.XmlParseUtils;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.NetworkUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.xmlpull.v1.XmlPullParserException;

public class UpdateManager {
    private static UpdateManager instance;
    /**
     * Set only by checkUpdate, and used by every later dialog, toast, download request and
     * notification.
     */
    private Activity activity;
    /**
     * Created on the first progress poll rather than when the download starts.
     */
    private ApkDownloadDialog progressDialog;
    private DownloadManager downloadManager;
    /**
     * Built as app name plus version plus ".apk"; e.g. name "App" and version "1.6.0" give
     * "App1.6.0.apk". The same name is used for the download destination and to rebuild the file
     * path on completion.
     */
    private String apkFileName;
    /**
     * Returned by DownloadManager.enqueue. Both the polling query and the broadcast handler filter
     * on it, so it must be set before either runs.
     */
    private long downloadId;

    /**
     * Private constructor, so getInstance is the only way to get the manager and its shared
     * download state.
     */
    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        // Double-checked lazy creation. Creating the instance also builds progressHandler, so the
        // first call must come from a thread that has a Looper.
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * 启动安装下载
     */
    private void startDownload(UpdateInfoBean updateInfoBean) {
        String downloadUrl = updateInfoBean.getUrl();  //下载链接
        // Version comes from the bean passed in; showUpdateDialog passes the bean held in
        // SelectionStore, so it matches the description set below.
        apkFileName = activity.getString(R.string.app_name) + updateInfoBean.getVersion() + ".apk";

        //创建下载的请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        // Downloads over a roaming connection are not allowed.
        request.setAllowedOverRoaming(false);  //禁止漫游
        request.setTitle(activity.getString(R.string.app_name));            //请求的title
        request.setDescription(SelectionStore.getInstance().getUpdateInfo().getVersion());  //请求的详情
        // The MIME type is derived from the URL's file extension. For an extension MimeTypeMap
        // does not know, this yields null and no type is set.
        String mimeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(downloadUrl));
        request.setMimeType(mimeString);    //下载文件设置类型,不能使用通配符。(指定该Uri所返回的数据类型。)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);  //通知栏显示进度
        request.setVisibleInDownloadsUi(true);
        // The file name here must match apkFileName, because the success paths rebuild the path
        // from that field instead of asking DownloadManager for it.
        request.setDestinationInExternalPublicDir("/download/", apkFileName);  //在这个目录下创建指定的文件名，需要"/"

        //将下载请求添加到系统下载队列,并返回下载请求的ID用于查询或停止下载
        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The id is kept in a field because the handler and the receiver are separate callbacks
        // that both need it.
        downloadId = downloadManager.enqueue(request);  //下载请求的 id，在整个系统内是唯一的

        //注册广播接收者，监听下载状态
        DownloadCompleteReceiver receiver = new DownloadCompleteReceiver();
        // A new receiver is registered on the activity for each download that starts.
        activity.registerReceiver(receiver,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // Starts the polling loop; 111 is the only message code the handler acts on, and every
        // delayed resend uses it again.
        progressHandler.sendEmptyMessage(111);  //发送消息，用以更新下载进度
    }

    /**
     * 计算下载百分比
     */
    public long calculatePercent(int total, int current) {
        // Guards against division by zero and truncates toward zero: total 200 and current 50 give
        // 0.25 and then 25, total 3 and current 1 give 33, and total 0 gives 0.
        double percent = total == 0 ? 0.0d : current * 1.0d / total;
        return (long) (percent * 100);
    }

    /**
     * 计算文件大小
     */
    private static String formatFileSize(long size) {
        // Each unit is only chosen when the value is strictly greater than 1. So 1536 bytes gives
        // kb 1.5 and "1.50 KB", 3145728 gives "3.00 MB", but exactly 1024 gives kb 1.0 and falls
        // through to "1024.00 B".
        DecimalFormat df = new DecimalFormat("0.00");
        double kb = size / 1024d;
        double mb = kb / 1024d;
        double gb = mb / 1024d;
        double tb = gb / 1024d;
        if (tb > 1) return df.format(tb).concat(" TB");
        if (gb > 1) return df.format(gb).concat(" GB");
        if (mb > 1) return df.format(mb).concat(" MB");
        if (kb > 1) return df.format(kb).concat(" KB");
        return df.format(size).concat(" B");
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs UpdateManager, so
     * handleMessage runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //处理更新进度
            if (msg.what == 111) {
                // Each poll queries DownloadManager by the stored id. Every branch below either
                // reschedules itself or removes pending 111 messages, which is what ends the loop.
                int[] progressInfo = queryDownloadProgress(downloadId);
                Logger.e(progressInfo[0] + "已经下载文件大小," + progressInfo[1] + "下载文件的总大小," + progressInfo[2] + "下载状态,");
                // Still running: poll again after 100 ms.
                if (progressInfo[2] == DownloadManager.STATUS_RUNNING) { //正在下载
                    progressHandler.sendEmptyMessageDelayed(111, 100);
                } else if (progressInfo[2] == DownloadManager.STATUS_SUCCESSFUL) { //下载完成
                    // Success: cancel any queued poll so the installer is not launched twice.
                    progressHandler.removeMessages(111);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    String url = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + apkFileName;
                    File apkFile = new File(url);
                    // The path is rebuilt from the public Downloads directory and apkFileName, and
                    // the installer opens only if that file is found.
                    if (apkFile.exists()) {  //apk文件存在时才进行安装
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // NEW_TASK is added before getApkUri, which on API 24 and later also adds
                        // the read-permission grant to the same intent.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(getApkUri(activity, apkFile, intent), "application/vnd.android.package-archive");
                        activity.startActivity(intent);
                    }

                } else if (progressInfo[2] == DownloadManager.STATUS_FAILED) {  //下载失败
                    // Failure: stop polling, close the progress dialog and show the version-check
                    // error toast.
                    progressHandler.removeMessages(111);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    DisplayUtils.showShortToastQuietly(activity, R.string.version_check_error);
                } else if (progressInfo[2] == DownloadManager.STATUS_PAUSED) {  //下载暂停
                    progressHandler.sendEmptyMessageDelayed(111, 100);
                } else if (progressInfo[2] == DownloadManager.STATUS_PENDING) {  //下载延迟
                    progressHandler.sendEmptyMessageDelayed(111, 100);
                }

                // Created and shown on the first poll, which follows startDownload immediately.
                if (progressDialog == null) {
                    progressDialog = new ApkDownloadDialog(activity);
                    progressDialog.setMessage("正在下载...");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                }
                // Sizes come straight from the query, so the maximum is -1 until DownloadManager
                // knows the total size.
                progressDialog.setMaxProgress(progressInfo[1]);
                progressDialog.setProgress(progressInfo[0]);
            }
        }
    };

    /**
     * 通过query查询下载状态，包括已下载数据大小，总大小，下载状态
     */
    private int[] queryDownloadProgress(long downloadId) {
        // Defaults: -1 for both sizes and status 0, which matches none of the DownloadManager
        // status constants. These values are returned when no row exists for the id.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);

        Cursor c = null;
        try {
            c = downloadManager.query(query);
            // moveToFirst is false when the id has no row, for example if the download was
            // removed, and the defaults above are returned.
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));  //已下载文件大小
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));  //下载文件的总大小
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));  //下载状态
            }
        } finally {
            // Closed in finally, so a column lookup that throws still releases the cursor.
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }

    /**
     * 监听下载完成的广播
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rather than reading the id carried by the intent, it re-queries using the stored
            // downloadId.
            Logger.e("注册下载监听的广播接收器");
            handleDownloadStatus(context);
        }
    }

    /**
     * 根据下载状态做出处理，下载完成时显示安装通知
     */
    private void handleDownloadStatus(Context context) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // PAUSED and PENDING have no break, so they also run the following log calls and stop
            // at the RUNNING break. None of these three statuses changes anything.
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    Logger.e(">>>下载暂停");
                case DownloadManager.STATUS_PENDING:
                    Logger.e(">>>下载延迟");
                case DownloadManager.STATUS_RUNNING:
                    Logger.e(">>>正在下载");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    Logger.e(">>>下载完成");
                    // The same path as in the handler's success branch; here completion produces a
                    // notification rather than an immediate installer launch.
                    String url = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + apkFileName;
                    File apkFile = new File(url);
                    showInstallNotification(apkFile, context);  //提示安装apk
                    break;
                case DownloadManager.STATUS_FAILED:
                    Logger.e(">>>下载失败");
                    break;
            }
        }
    }

    /**
     * 检查应用内更新
     */
    public void checkUpdate(Activity activity) {
        // Stored before anything else, since the worker thread, the dialog and the download all
        // read this field later.
        this.activity = activity;
        //未连接网络
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DisplayUtils.showShortToastQuietly(activity, R.string.net_no_available);
            return;
        }

        // execute() below is a blocking OkHttp call, and Android does not allow network access on
        // the main thread, so the request runs on a plain thread.
        new Thread() {
            @Override
            public void run() {
                InputStream inputStream = null;
                try {
                    final Request request = new Request.Builder().url(ApiPaths.APP_VERSION_XML_URL).build();
                    //同步
                    Response response = HttpClientHolder.getInstance().getClient().newCall(request).execute();
                    // An IOException from execute skips this line and leaves inputStream null,
                    // which the check below treats as a failed check.
                    inputStream = response.body().byteStream();
                    Logger.e(ApiPaths.APP_VERSION_XML_URL);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // A failed request ends the check without any message shown.
                if (inputStream == null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    return;
                }

                UpdateInfoBean infoBean = null;
                try {
                    // Parse errors are printed and leave infoBean null, which ends the check the
                    // same way.
                    infoBean = XmlParseUtils.getInstance().parseUpdateInfo(inputStream);
                } catch (XmlPullParserException | IOException e) {
                    e.printStackTrace();
                }

                if (infoBean == null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    return;
                }

                // Stored before switching threads, because hasNewVersion, the dialog and
                // startDownload all read the bean from SelectionStore rather than receiving it.
                SelectionStore.getInstance().setUpdateInfo(infoBean);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The toast appears only when the calling activity is VersionInfoActivity,
                        // so a check from anywhere else with no new version stays silent.
                        if (!hasNewVersion()) { //没有新版本，在版本信息界面要给予提示
                            if (activity instanceof VersionInfoActivity)
                                DisplayUtils.showShortToastQuietly(activity, R.string.apk_update1);
                        } else { //有新版本
                            promptUpdate();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 提示更新
     */
    @SuppressLint({"SetTextI18n", "NewApi"})
    @UiThread
    private void promptUpdate() {
        // Marked @UiThread because it leads to showing a Dialog; checkUpdate calls it from inside
        // runOnUiThread.
        String apkFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + activity.getString(R.string.app_name) + SelectionStore.getInstance().getUpdateInfo().getVersion() + ".apk";
        File apkFile = new File(apkFilePath);
        showUpdateDialog();
    }

    /**
     * 显示更新对话框
     */
    private void showUpdateDialog() {
        // Any exception while inflating or showing the dialog is caught and printed, and no update
        // prompt appears.
        try {
            final View dialogView = View.inflate(activity, R.layout.layout_update_apk, null);
            final Dialog dialog = new Dialog(activity, R.style.BaseDialogTheme);
            dialog.setContentView(dialogView);
            dialog.show();
            // Touches outside the dialog do not close it; only the buttons' handlers dismiss it.
            dialog.setCanceledOnTouchOutside(false);

            TextView contentView = (TextView) dialogView.findViewById(R.id.tvContent_updateApkDialog);
            TextView confirmView = (TextView) dialogView.findViewById(R.id.tvConfirm_updateApkDialog);
            TextView cancelView = (TextView) dialogView.findViewById(R.id.tvCancel_updateApkDialog);
            contentView.setText(SelectionStore.getInstance().getUpdateInfo().getDescription());
            // Makes a long update description scrollable inside the fixed dialog layout.
            contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
            //确认更新
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //读写手机存储空间权限
                    if (!checkStoragePermission(activity)) {
                        DisplayUtils.showCenteredShortToast(activity, "下载更新需要存储权限");
                        return;
                    }

                    UpdateInfoBean updateInfoBean = SelectionStore.getInstance().getUpdateInfo();
                    // An empty or null URL keeps the dialog open and shows the abnormal-link
                    // message instead of starting a download.
                    if (!TextUtils.isEmpty(updateInfoBean.getUrl())) {
                        startDownload(updateInfoBean);
                        DisplayUtils.showShortToastQuietly(activity, R.string.start_download);
                        // The dialog is dismissed only after the download has been queued.
                        dialog.dismiss();
                    } else {
                        DisplayUtils.showLastToast(activity, activity.getString(R.string.download_link_abnormal));
                    }
                }
            });
            //取消更新
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For a forced update the cancel button only shows a toast and leaves the
                    // dialog open.
                    if (isForcedUpdate()) {
                        DisplayUtils.showCenteredShortToast(activity, activity.getString(R.string.forced_updating_toast));
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否强制更新：最低支持版本高于当前版本时需强制更新
     */
    private boolean isForcedUpdate() {
        // A mandatory_upgrade value of 0 disables forcing regardless of version numbers.
        if (SelectionStore.getInstance().getUpdateInfo().getMandatory_upgrade() == 0) {
            return false;
        }
        // Compares the dotted minimum supported version with "1.5.96" part by part as integers,
        // stopping at the first unequal part. "1.6.0" gives 1=1, then 6>5, so true. "1.4.200"
        // gives 4<5, so it breaks and returns false. "1.5.96" is equal throughout, so false.
        String[] num1Array = SelectionStore.getInstance().getUpdateInfo().getMinimum_support_version().split("\\.");
        String[] num2Array = "1.5.96".split("\\.");
        for (int i = 0; i < num2Array.length; i++) {
            if (Integer.valueOf(num1Array[i]) > Integer.valueOf(num2Array[i])) {
                return true;
            } else if (Integer.valueOf(num1Array[i]) < Integer.valueOf(num2Array[i])) {
                break;
            }
        }
        return false;
    }

    /**
     * 是否有新版本（与当前版本号比较）
     */
    public boolean hasNewVersion() {
        UpdateInfoBean updateInfoBean = SelectionStore.getInstance().getUpdateInfo();
        // A version code of 154 counts as new, while 153 or lower does not.
        return updateInfoBean.getVersionCode() > 153;
    }

    /**
     * 显示安装提醒通知
     */
    private void showInstallNotification(File apkFile, Context context) {
        //文件存在时才可以安装，否则可能会造成异常
        if (!apkFile.exists()) {
            // Returns without a notification when the downloaded file is not found at the rebuilt
            // path.
            return;
        }

        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent();
        notificationIntent.setAction(Intent.ACTION_VIEW);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uses the receiver's context for the URI but the stored activity for the builder, strings
        // and PendingIntent.
        notificationIntent.setDataAndType(getApkUri(context, apkFile, notificationIntent), "application/vnd.android.package-archive");
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(activity);
        mBuilder.setAutoCancel(false).
                setShowWhen(true).
                setSmallIcon(R.mipmap.ic_launcher).
                setContentTitle(activity.getString(R.string.download_notification)).
                setTicker(activity.getString(R.string.apk_download_ok_click_install)).
                setContentText(activity.getString(R.string.apk_download_ok_click_install));
        // Request code 0 with FLAG_UPDATE_CURRENT, so a later notification reuses the same
        // PendingIntent and replaces its intent's data.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
        Notification notification = mBuilder.build();
        // Assigning defaults keeps only the sound. The flag added next makes a tap dismiss the
        // notification, even though the builder set auto-cancel to false.
        notification.defaults = Notification.DEFAULT_SOUND;
        //点击后消失
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Id 0 means a second completed download replaces the earlier notification instead of
        // adding another.
        notificationManager.notify(0, notification);
    }

    /**
     * 直接安装apk
     */
    private void installApk(File apkFile) {
        // Builds the same install intent as the handler's success branch, but sets NEW_TASK with
        // setFlags after getApkUri has run.
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        //执行的数据类型
        intent.setDataAndType(getApkUri(activity, apkFile, intent), "application/vnd.android.package-archive");
        //以新任务启动安装界面
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //开始安装
        activity.startActivity(intent);
    }

    /**
     * 读写手机存储卡空间权限
     */
    public boolean checkStoragePermission(Activity activity) {
        // Runtime permission checks apply from API 23; earlier versions grant storage access at
        // install time, so they always return true.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissions = new ArrayList<>();
            int permission1 = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission1 != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            int permission2 = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permission2 != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            //存在未授权的权限
            if (permissions.size() != 0) {
                // Asks only for the permissions not yet granted, with request code 1.
                ActivityCompat.requestPermissions(activity,
                        permissions.toArray(new String[permissions.size()]),
                        1);
                return false;
            }
        }
        return true;
    }

    /**
     * 获取文件Uri，7.0及以后通过FileProvider获取
     */
    public static Uri getApkUri(Context context, File file, Intent intent) {
        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        } else {
            apkUri = Uri.fromFile(file);
        }
        return apkUri;
    }

}
