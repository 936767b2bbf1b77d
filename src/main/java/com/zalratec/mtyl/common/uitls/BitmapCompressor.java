/*
 * Shrinks an image file and writes the result to a new file in a mtyl folder on external storage,
 * with the work done off the calling thread by an AsyncTask. compress starts a CompressTask whose
 * background step reads the image bounds, picks an integer sample size from the screen size,
 * decodes the smaller bitmap and encodes it with the current format and quality. onPostExecute
 * then hands the written path, or the exception's message, to the CompressCallback. The format and
 * quality fields are read when the save step runs, not when compress is called.
 */
package com.zalratec.mtyl.common.uitls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 压缩Bitmap，并保存到磁盘上
 * e.g.:
 * <pre>
 * BitmapCompressor compressor = new BitmapCompressor(this);
 * compressor.compress("filePath", callback);
 * </pre>
 * 通过 {@link CompressCallback} 的 onSuccess() 和 onFailure() 两个方法回调
 */
public class BitmapCompressor {
    private Context context;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    /**
     * Passed unchanged to Bitmap.compress, which expects 0 to 100 and ignores it for lossless PNG.
     */
    private int quality = 50;
    private String savedPath;

    public BitmapCompressor(Context context) {
        this.context = context;

    }

    public void compress(String filePath, CompressCallback compressCallback) {
        // A new task is made per call, since one AsyncTask instance can execute only once; only
        // the first path argument is used.
        new CompressTask(compressCallback).execute(filePath);
    }

    public void setFormat(Bitmap.CompressFormat format) {
        this.format = format;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }


    class CompressTask extends AsyncTask<String, Integer, Exception> {

        CompressCallback callback;
        String path;

        CompressTask(CompressCallback callback) {
            this.callback = callback;
        }

        @Override
        protected Exception doInBackground(String... files) {
            return compressFile(files);
        }

        protected Exception compressFile(String... files) {
            // If decodeFile cannot read the file it returns null, and the compress call in
            // saveBitmap then throws; that exception is caught and reported as the failure.
            Bitmap bitmap = decodeSampled(files[0]);
            return saveBitmap(bitmap);
        }

        private Bitmap decodeSampled(String filePath) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // 只读取图片尺寸
            BitmapFactory.decodeFile(filePath, options);

            int width = options.outWidth;
            int height = options.outHeight;

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;

            // The sample size is the longer image side divided by the matching screen side: a
            // 4000x3000 image on a 1080-pixel-wide screen gives 4000 / 1080 = 3, which the decoder
            // rounds down to a power of two, 2, so the result can stay larger than the screen. A
            // square image takes the height branch.
            options.inSampleSize = 1;
            if (width > height) {
                if (width > screenWidth) {
                    options.inSampleSize = width / screenWidth;
                }
            } else {
                if (height > screenHeight) {
                    options.inSampleSize = height / screenHeight;
                }
            }

            options.inJustDecodeBounds = false;


            return BitmapFactory.decodeFile(filePath, options);
        }

        private Exception saveBitmap(Bitmap bitmap) {
            // If mkdirs fails, opening the stream below throws and the failure path runs.
            File pictureDir = new File(Environment.getExternalStorageDirectory() + "/mtyl/");
            if (!pictureDir.exists()) {
                pictureDir.mkdirs();
            }
            // The file name is the current time in milliseconds, so two saves in the same
            // millisecond use the same file. The extension follows the format.
            File f = new File(pictureDir, System.currentTimeMillis()
                    + (format == Bitmap.CompressFormat.JPEG ? ".jpg"
                    : format == Bitmap.CompressFormat.PNG ? ".png" : ".webp"));
            // Stored on the task so onResult, on the main thread, can pass it to onSuccess.
            path = f.getAbsolutePath();
            savedPath = path;
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(f);
                bitmap.compress(format, quality, fos);
                // The bitmap is recycled right after it is encoded. If the write throws, the
                // bitmap is not recycled.
                bitmap.recycle();
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception ignored) {
                    }
                }
                // The half-written file is deleted and the exception returned rather than thrown,
                // so onPostExecute still runs and reports it.
                f.delete();
                return e;
            }
            return null;
        }


        @Override
        protected void onPostExecute(Exception result) {
            onResult(result);
        }

        /**
         * A null result means success; callback is used without a null check, so compress needs a
         * non-null callback.
         */
        protected void onResult(Exception result) {
            if (result == null) {
                callback.onSuccess(path);
            } else {
                callback.onFailure(result.getMessage());
            }
            super.onPostExecute(result);
        }
    }

    /**
     * At most one of these runs per compress call, on the main thread; onFailure gets the
     * exception message, which may be null.
     */
    public interface CompressCallback {
        void onSuccess(String path);
        void onFailure(String err);
    }
}
