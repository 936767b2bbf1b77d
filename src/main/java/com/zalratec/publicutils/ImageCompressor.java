/*
 * Shrinks an image file toward the screen size on a background thread, saves it into the shared
 * Pictures directory, and reports the new path or an error message to a callback. compressImage
 * starts one CompressTask per call. The task decodes the image with a sample size derived from the
 * screen dimensions, then writes the bitmap with the current format and quality under a
 * millisecond-timestamp name. It returns any exception instead of throwing it, and onPostExecute
 * passes that exception, or its absence, to the callback. format and quality are read only when
 * the file is saved, so changing them may affect a task still running.
 */
package com.zalratec.publicutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩(异步)
 */
public class ImageCompressor{
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;//保存bitmap格式
    private int quality = 50;//图片保存质量
    private Context context;
    private String outputPath;//重新保存的图片路径


    public ImageCompressor(Context context){
        this.context = context;
    }

    /**
     * 压缩一张图片
     * @param imagePath
     * @param callback
     */
    public void compressImage(String imagePath, Callback callback){
        // Each call gets its own task, so concurrent compressions keep separate output paths.
        CompressTask compressTask = new CompressTask(callback);
        compressTask.execute(imagePath);
    }


    public void setFormat(Bitmap.CompressFormat format){
        this.format = format;
    }
    /**
     * Passed unchanged to Bitmap.compress at save time; no range check is made here.
     */
    public void setQuality(int quality){
        this.quality  = quality;
    }

    // 当压缩完成或失败时回调
    public interface Callback {
        // 压缩成功时调用
        void onSuccess(String filepath);
        // 压缩出错时调用
        void onError(String msg);
    }

    // 异步压缩图片
    class CompressTask extends AsyncTask<String, Void, Exception> {
        Callback callback;
        /**
         * Set by saveBitmap before writing, and read by deliverResult when the save succeeds.
         */
        String outputPath;//本次任务保存的图片路径

        CompressTask(Callback callback){
            this.callback = callback;
        }


        @Override
        protected Exception doInBackground(String... params) {
            return compressFile(params);
        }

        @Override
        protected void onPostExecute(Exception res) {
            deliverResult(res);
        }

        protected Exception compressFile(String[] params) {
            // If the file cannot be decoded, the bitmap is null, and the NullPointerException
            // thrown by compress becomes the returned error.
            return saveBitmap(decodeSampledBitmap(params[0]));
        }

        // 根据宽度，高度压缩得到指定大小照片,返回bitmap对象
        private Bitmap decodeSampledBitmap(String filepath) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;// 只返回图像边界大小
            BitmapFactory.decodeFile(filepath, options);

            int ori_width = options.outWidth;
            int ori_height = options.outHeight;

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;//屏幕宽度
            int height = outMetrics.heightPixels;//屏幕高度

            int reqWidth = width;//要求的宽度
            int reqHeight = height;//要求的高度

            int scale = 1;
            options.inSampleSize = scale;
            // Only the longer side is compared with the matching screen dimension, using integer
            // division. A 4000x3000 image on a 1080-wide screen gives scale 4000/1080 = 3, while a
            // 1500-wide one gives 1 and is decoded at full size. Square images take the height
            // branch.
            if (ori_width > ori_height && ori_width > reqWidth) {//宽度与高度谁大大于相应的宽高。
                scale = ori_width / reqWidth;
                options.inSampleSize = scale;
            } else if(ori_width <= ori_height && ori_height > reqHeight){
                scale = ori_height / reqHeight;
                options.inSampleSize = scale;
            }
            options.inJustDecodeBounds = false;// 完整解析图像返回
            return BitmapFactory.decodeFile(filepath, options);
        }

        // 保存图片，并压缩保存
        private Exception saveBitmap(Bitmap bmp){

            // 创建目录
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if(!dir.exists()){
                dir.mkdirs();
            }

            // 压缩保存
            String ext = format == Bitmap.CompressFormat.PNG ? ".png"
                    : (format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp");
            // The extension follows format, and any format besides PNG and JPEG is named .webp;
            // the file name is the current time in milliseconds.
            File imgFile = new File(dir, System.currentTimeMillis()+ext);
            outputPath = imgFile.getAbsolutePath();
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(imgFile);
                bmp.compress(format, quality, fos);
                // The bitmap is recycled right after writing, so it cannot be drawn or saved
                // again.
                bmp.recycle();
                fos.flush();
                fos.close();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                    // Setting fos to null after closing it here keeps the finally block from
                    // closing it a second time.
                    fos = null;
                }
                // A partly written file is deleted so a failed save leaves no output file.
                imgFile.delete();
                return e;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        protected void deliverResult(Exception result) {
            // Runs on the main thread through onPostExecute. A null result means saveBitmap
            // finished; a failure reports only the exception message, which may be null.
            if(result == null){
                callback.onSuccess(outputPath);
            }else{
                callback.onError(result.getMessage());
            }
            super.onPostExecute(result);
        }
    }
}
