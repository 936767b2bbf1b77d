/*
 * Uploads a local file to Alibaba Cloud OSS with temporary credentials and reports progress,
 * success and failure to one shared callback on the main thread. uploadVideo asks the app's API
 * for STS credentials on an IO thread and receives them on the main thread. It then starts a plain
 * thread that builds an OSSClient and calls putObject, which starts the asynchronous put. Progress
 * and completion are posted through mainHandler before reaching the callback. The callback and the
 * latest task live in the singleton, so concurrent uploads share one callback and the newest put
 * replaces the stored task.
 */
package com.zalratec.mtyl.common.uitls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.CannedAccessControlList;
import com.alibaba.sdk.android.oss.model.CreateBucketRequest;
import com.alibaba.sdk.android.oss.model.CreateBucketResult;
import com.alibaba.sdk.android.oss.model.GetBucketACLRequest;
import com.alibaba.sdk.android.oss.model.GetBucketACLResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zalratec.mtyl.common.bean.STSAuthInfoEntity;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UploadOSSUtil {

    private static UploadOSSUtil instance;
    private Context context;
    /**
     * Read once at class load from the system property mtyl.oss.endpoint, falling back to the
     * Beijing endpoint.
     */
    private static String OSS_ENDPOINT = System.getProperty("mtyl.oss.endpoint", "https://oss-cn-beijing.aliyuncs.com");
    private static String BUCKET_NAME = "example-bucket";
    /**
     * Common folder; the uid of the user current at upload time is appended per upload.
     */
    private static String FOLDER_PREFIX = "teaching-video/";
    /**
     * Built once at class load from the bucket and folder; putObject appends the uid folder and
     * file name to form the URL it reports.
     */
    private static String BASE_URL = "http://" + BUCKET_NAME + ".oss.example" + "/"
            + FOLDER_PREFIX;
    private Toast toast;
    private UploadCallback callback;
    /**
     * Task of the most recent put; null until the first putObject call, and assigned on the upload
     * thread.
     */
    private OSSAsyncTask uploadTask;
    /**
     * Bound to the main looper so progress, success and failure reach the callback on the UI
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @SuppressLint("ShowToast")
    private UploadOSSUtil(Context context) {
        // Keeps only the application context, so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
        toast = Toast.makeText(this.context, "", Toast.LENGTH_SHORT);
    }

    /**
     * Only the application context of the first context is kept and later ones are ignored. The
     * upload callbacks are posted to the main thread.
     */
    public static UploadOSSUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (UploadOSSUtil.class) {
                if (instance == null) {
                    instance = new UploadOSSUtil(context);
                }
            }
        }
        return instance;
    }

    public OSSAsyncTask getUploadTask() {
        return uploadTask;
    }

    /**
     * Returns at once, while credentials and upload proceed asynchronously. The STS request sends
     * "user-" plus the current uid and a random double in [0, 1e9). Credentials are observed on
     * the main thread, and the client is then built on a new thread.
     */
    public UploadOSSUtil uploadVideo(String filePath) {

        String userName = "user-" + UserSession.getInstance().getUid();

        ApiClient.getInstance().getApiService().getStsAuthInfo(userName, Math.random() * 1000000000).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<STSAuthInfoEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(STSAuthInfoEntity info) {
                startUpload(info);
            }

            // Builds a fresh OSSClient from the received key id, secret and token for every
            // upload, then starts the put from this worker thread.
            public void startUpload(STSAuthInfoEntity info) {
                new Thread() {
                    public void run() {
                        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(info.getAccessKeyId(), info.getAccessKeySecret(), info.getSecurityToken());

                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                        conf.setSocketTimeout(15 * 1000); // socket超时15秒
                        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
                        OSS oss = new OSSClient(context, OSS_ENDPOINT, credentialProvider, conf);
                        putObject(oss, BUCKET_NAME, filePath);
                    }
                }.start();

            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onUploadFailure(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }


        });
        return this;
    }

    private void createBucket(OSS oss) {
        CreateBucketRequest createBucketRequest = new CreateBucketRequest("video-" + UserSession.getInstance().getUid());
        createBucketRequest.setBucketACL(CannedAccessControlList.PublicRead);
        createBucketRequest.setLocationConstraint("oss-cn-beijing");
        oss.asyncCreateBucket(createBucketRequest, new OSSCompletedCallback<CreateBucketRequest, CreateBucketResult>() {
            @Override
            public void onSuccess(CreateBucketRequest request, CreateBucketResult result) {
                logSuccess(request, result);
            }

            @Override
            public void onFailure(CreateBucketRequest request, ClientException clientException, ServiceException serviceException) {
                logFailure(request, clientException, serviceException);
            }

            public void logSuccess(CreateBucketRequest request, CreateBucketResult result) {
                Logger.d("asyncCreateBucket", "Success");
            }

            public void logFailure(CreateBucketRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }

                if (serviceException != null) {
                    // 服务异常
                    Logger.e("ErrorCode", serviceException.getErrorCode());
                    Logger.e("RequestId", serviceException.getRequestId());
                    Logger.e("HostId", serviceException.getHostId());
                    Logger.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    private void getBucketAcl(OSS oss) {
        GetBucketACLRequest getbucketAclReq = new GetBucketACLRequest("<bucketName>");
        oss.asyncGetBucketACL(getbucketAclReq, new OSSCompletedCallback<GetBucketACLRequest, GetBucketACLResult>() {
            @Override
            public void onSuccess(GetBucketACLRequest request, GetBucketACLResult result) {
                logSuccess(request, result);
            }

            @Override
            public void onFailure(GetBucketACLRequest request, ClientException clientException, ServiceException serviceException) {
                logFailure(request, clientException, serviceException);
            }

            public void logSuccess(GetBucketACLRequest request, GetBucketACLResult result) {
                Logger.d("asyncGetBucketACL", "Success!");
                Logger.d("BucketAcl", result.getBucketACL());
                Logger.d("Owner", result.getBucketOwner());
                Logger.d("ID", result.getBucketOwnerID());
            }

            public void logFailure(GetBucketACLRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }

                if (serviceException != null) {
                    // 服务异常
                    Logger.e("ErrorCode", serviceException.getErrorCode());
                    Logger.e("RequestId", serviceException.getRequestId());
                    Logger.e("HostId", serviceException.getHostId());
                    Logger.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });

    }

    private void putObject(OSS oss, String bucket, String path) {

        // Key name is uid_millis.extension, taking the last dot-separated part of the file name.
        // For example, uid 7, time 1000 and "/x/clip.mp4" give "7_1000.mp4". A name without a dot
        // gets no extension.
        String uid = String.valueOf(UserSession.getInstance().getUid());
        // lastIndexOf returns -1 when the path has no '/', so the whole path becomes the name.
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        String fileName = uid + "_" + System.currentTimeMillis() + (dot >= 0 ? name.substring(dot) : "");
        // With uid 7 and file name 7_1000.mp4, the key is teaching-video/7/7_1000.mp4. The URL
        // appends the same uid folder and file name to BASE_URL, so its path repeats the key.
        String objectKey = FOLDER_PREFIX + uid + "/" + fileName;
        String url = BASE_URL + uid + "/" + fileName;
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, path);
        // The progress callback is attached to the request before asyncPutObject starts it.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest p, long currentSize, long totalSize) {
                // Each update is logged on the calling thread and then posted to the main thread.
                reportProgress(p, currentSize, totalSize);
            }

            public void reportProgress(PutObjectRequest p, long currentSize, long totalSize) {
                Logger.d("PutObject::" + "currentSize: " + currentSize + " totalSize: " + totalSize);
                mainHandler.post(() -> dispatchProgress(currentSize, totalSize, fileName));
            }

            // callback is read when the posted task runs, so a callback replaced mid-upload gets
            // the later events.
            private void dispatchProgress(long currentSize, long totalSize, String fileName) {
                if (callback != null) {
                    callback.onUploadProgress(currentSize, totalSize);
                }
            }
        });

        // Stores the running task so getUploadTask callers can reach it; the assignment happens on
        // the worker thread once the put has been queued.
        uploadTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                logSuccess(request, result);
                // Success is reported once the server has accepted the object. The URL combines
                // BASE_URL with the uid folder and the same file name used in the key.
                mainHandler.post(() -> {
                    if (callback != null) {
                        callback.onUploadSuccess(url);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                logFailure(request, clientExcepion, serviceException);
            }

            public void logSuccess(PutObjectRequest request, PutObjectResult result) {
                Logger.d("PutObject", "UploadSuccess");
                Logger.d("ETag", result.getETag());
                Logger.d("RequestId", result.getRequestId());
            }

            public void logFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }

                if (serviceException != null) {
                    // 服务异常
                    Logger.e("ErrorCode", serviceException.getErrorCode());
                    Logger.e("RequestId", serviceException.getRequestId());
                    Logger.e("HostId", serviceException.getHostId());
                    Logger.e("RawMessage", serviceException.getRawMessage());
                }

                // Whatever the cause, the callback gets the same fixed message; details appear
                // only in the log.
                mainHandler.post(() -> notifyUploadFailure("上传中断"));
            }

            private void notifyUploadFailure(String msg) {
                if (callback != null) {
                    callback.onUploadFailure(msg);
                }
            }
        });

    }

    /**
     * Replaces the single callback shared by every upload; set it before uploadVideo to also
     * receive an STS failure.
     */
    public void setUploadCallback(UploadCallback callback) {
        this.callback = callback;
    }

    /**
     * Every method is invoked on the main thread: progress through mainHandler, success with the
     * URL built in putObject, and failure with either the STS exception message or the fixed
     * upload message.
     */
    public interface UploadCallback {
        void onUploadProgress(long currentSize, long totalSize);

        void onUploadFailure(String msg);

        void onUploadSuccess(String url);
    }
}
