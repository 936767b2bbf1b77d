/*
 * Loads, transforms and combines Android bitmaps through static helpers that share no state.
 * decodeFile and decodeFileSampled read a path, then pass the decoded bitmap to orientBitmap with
 * the rotation and mirroring that readExifInfo found, so camera photos come out upright.
 * decodeFileSampled decodes twice: first only the bounds, then at the sample size chosen by
 * calculateInSampleSize. cropCenter scales a bitmap until it covers a target size, cuts that size
 * out and recycles the intermediate bitmaps. Other helpers scale, crop, round corners, overlay or
 * join bitmaps on a Canvas, and saveBitmap writes JPEG files.
 */
package com.zalratec.publicutils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具类
 * 功能：
 * 1）图片从File,Uri,Resource文件读取为bitmap
 * 2）图片的采样处理
 * 3）图片的裁剪处理
 * 4）图片的合并处理
 * 5）图片的旋转,镜像处理
 * 6）图片的圆角处理
 */
public class BitmapUtils {

    private static final String TAG = "c";

    /**
     * 缩放图片
     *
     * @param srcBitmap 源位图
     * @param newWidth  目标的宽
     * @param newHeight 目标的高
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap srcBitmap, int newWidth, int newHeight) {
        // A zero in either dimension returns the same bitmap untouched. Negative sizes are not
        // rejected; they become negative scale factors in the matrix.
        if (newWidth == 0 || newHeight == 0) {
            return srcBitmap;
        }
        int srcWidth = srcBitmap.getWidth();
        int srcHeight = srcBitmap.getHeight();
        // The width and height ratios are independent, so the aspect ratio is not kept. For
        // example, 200x100 scaled to 100x100 gives scaleWidth 0.5 and scaleHeight 1.0.
        float scaleWidth = ((float) newWidth) / srcWidth;
        float scaleHeight = ((float) newHeight) / srcHeight;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // 得到新的图片
        srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcWidth, srcHeight, matrix, true);

        return srcBitmap;
    }

    /**
     * 按matrix变换图片
     *
     * @param srcBitmap 源位图
     * @param matrix    matrix
     * @return
     */
    public static Bitmap transformBitmap(Bitmap srcBitmap, Matrix matrix) {
        // 得到新的图片
        srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
        // The matrix is applied to the whole bitmap with filtering on. The result is a new bitmap
        // unless createBitmap returns the source for an identity matrix.
        return srcBitmap;
    }

    /**
     * Saves at the highest JPEG quality.
     */
    public static int saveBitmap(Bitmap bitmap, String path) {
        return saveBitmap(bitmap, path, 100);
    }


    /**
     * 将Bitmap保存到磁盘
     *
     * @param bitmap  Bitmap
     * @param path    保存路径
     * @param quality 质量(0-100)
     * @return 0表示成功 -1表示失败
     */
    public static int saveBitmap(Bitmap bitmap, String path, int quality) {
        // Any existing file at the path is deleted before writing, so a failed write leaves no
        // file behind. The format is always JPEG, whatever extension the path has.
        File file = new File(path);
        if (file.exists())
            file.delete();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            out.close();
            // Success is returned only after flush and close succeed. Any exception on the way
            // gives -1, and the finally block still closes the stream.
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 结合orientBitmap使用，可以修复手机方向引起的图片问题.
     *
     * @param path
     * @return
     */
    public static ExifInfo readExifInfo(String path) {
        // These defaults are returned unchanged when the file has no orientation tag or the EXIF
        // read throws IOException.
        int rotation = 0;
        boolean flip = false;

        try {
            ExifInterface exif = new ExifInterface(path);
            int exifRotation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (exifRotation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    break;
                case ExifInterface.ORIENTATION_UNDEFINED:
                    rotation = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                // Each EXIF orientation is split into a mirror flag and a clockwise angle, chosen
                // to match orientBitmap, which mirrors first and then rotates. For example,
                // TRANSPOSE becomes a mirror followed by a 270 degree turn.
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    rotation = 270;
                    flip = true;
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    rotation = 90;
                    flip = true;
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    flip = true;
                    break;
                // A vertical flip equals a horizontal mirror followed by a 180 degree turn, so it
                // maps to rotation 180 with flip set.
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    rotation = 180;
                    flip = true;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
        }
        return new ExifInfo(rotation, flip);
    }

    /**
     * 修复方向
     * 配合readExifInfo一起使用，可以修复手机方向引起的图片旋转及镜像问题
     *
     * @param bitmap
     * @param info
     * @return
     */
    public static Bitmap orientBitmap(Bitmap bitmap, ExifInfo info) {
        if (null == bitmap) {
            return null;
        }
        // Upright, unmirrored images are returned as the same object, with no copy made.
        if (!info.mirrored && info.rotation == 0) {
            return bitmap;
        } else {
            Matrix matrix = new Matrix();
            matrix.reset();
            // postScale is applied before postRotate so the mirror happens first, which is what
            // readExifInfo's mapping assumes.
            if (info.mirrored) matrix.postScale(-1f, 1f);
            if (info.rotation != 0) matrix.postRotate(info.rotation);
            // createBitmap shifts the transformed image back into positive coordinates. A 90 or
            // 270 degree turn therefore swaps width and height, for example 400x300 becomes
            // 300x400.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
    }

    /**
     * Holds the orientation correction found by readExifInfo: rotation is a clockwise angle of 0,
     * 90, 180 or 270, and mirrored asks for a horizontal flip before rotating.
     */
    public static class ExifInfo {
        public final int rotation;
        public final boolean mirrored;

        protected ExifInfo() {
            rotation = 0;
            mirrored = false;
        }

        protected ExifInfo(int rotation, boolean mirrored) {
            this.rotation = rotation;
            this.mirrored = mirrored;
        }
    }

    /**
     * 加载Bitmap
     *
     * @param path
     * @return
     */
    public static Bitmap decodeFile(String path) {
        // Decodes at full size with default options and still applies the EXIF orientation.
        return decodeFile(path, null);
    }

    /**
     * 加载Bitmap
     *
     * @param path
     * @param opts
     * @return
     */
    public static Bitmap decodeFile(String path, BitmapFactory.Options opts) {
        FileInputStream fis = null;
        Bitmap bmp = null;
        try {
            fis = new FileInputStream(path);
            // With opts.inJustDecodeBounds set, decodeStream fills only the size fields and
            // returns null, so the orientation step is skipped.
            bmp = BitmapFactory.decodeStream(fis, null, opts);
            if (null != bmp) {
                // The EXIF data is read from the path a second time, after the stream decode.
                bmp = orientBitmap(bmp, readExifInfo(path));
            }
        } catch (FileNotFoundException e) {
            // A missing file is only logged, and null is returned.
            e.printStackTrace();
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bmp;
    }

    public static Bitmap decodeResource(Resources res, int resId) {
        return decodeResource(res, resId, null);
    }

    /**
     * 解码获取图片，并且捕捉异常
     *
     * @param res  Resources
     * @param resId int
     * @param opts BitmapFactory.Options
     * @return Bitmap
     */
    public static Bitmap decodeResource(Resources res, int resId, BitmapFactory.Options opts) {
        if (res == null) {
            return null;
        }
        try {
            // An OutOfMemoryError is caught here, a collection is requested, and null is returned.
            // Other exceptions also give null.
            return BitmapFactory.decodeResource(res, resId, opts);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取系统图片
     * @param context
     * @param uri
     * @return
     */
    public static Bitmap decodeUri(Context context, Uri uri) {
        AssetFileDescriptor fd = null;
        FileInputStream input = null;
        try {
            // Any failure, including a null descriptor from the resolver, lands in the empty
            // catch, so callers just see null.
            fd = context.getContentResolver().openAssetFileDescriptor(uri, "r");
            input = fd.createInputStream();
            // The whole content is buffered in memory first and then decoded from the byte array.
            // No EXIF orientation is applied on this path.
            byte[] cache = readStreamBytes(input);
            return BitmapFactory.decodeByteArray(cache, 0, cache.length);
        } catch (Exception e) {
        } finally {
            try {
                // The input stream is closed before the descriptor it came from.
                if (null != input) input.close();
            } catch (IOException e) {
            }
            try {
                if (null != fd) fd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static byte[] readStreamBytes(InputStream stream) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] temp = new byte[1024];
        int size = 0;
        // Reads in 1 KB chunks until read returns -1. A stream that never ends would keep growing
        // the buffer.
        while ((size = stream.read(temp)) != -1) {
            bos.write(temp, 0, size);
        }
        bos.close();
        return bos.toByteArray();
    }

    /**
     * 按照规定大小裁剪图片
     *
     * @param path   图片的路径
     * @param width  宽
     * @param height 高
     * @param crop   是否居中裁剪，true:居中裁剪，false:从左上角裁剪
     * @return
     */
    public static Bitmap decodeFileScaled(String path, int width, int height, boolean crop) {
        // decodeFile returns a new bitmap here, so it is safe for cropCenter to recycle it. A null
        // decode makes this return null, unless both sizes are non-positive.
        return cropCenter(decodeFile(path), width, height, crop);
    }


    /**
     * 按照规定大小裁剪图片
     *
     * @param context Context
     * @param uri     图片的Uri
     * @param width   宽
     * @param height  高
     * @param crop    是否居中裁剪，true:居中裁剪，false:从左上角裁剪
     * @return
     */
    public static Bitmap decodeUriScaled(Context context, Uri uri, int width, int height, boolean crop) {
        // The decoded bitmap is owned by this call alone, so cropCenter may recycle it.
        return cropCenter(decodeUri(context, uri), width, height, crop);
    }

    /**
     * 对图片进行采样。具体采样的方法先读后采，详细步骤使用时参考此方法实现
     *
     * @param maxWidth  最大宽度
     * @param maxHeight 最大高度
     * @return 经过采样后的Bitmap图片
     */
    public static Bitmap decodeFileSampled(String path, int maxWidth, int maxHeight) {
        Bitmap bitmap = null;
        // One Options object is reused for both passes; the first pass fills outWidth and
        // outHeight, and the second reads them.
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        // 设置为true保证不加载图片，只通过BitmapFactory.Options参数得到一些图片的信息，其中包括宽度和高度
        opts.inJustDecodeBounds = true;
        opts.inPurgeable = true;
        //初次解码
        bitmap = BitmapFactory.decodeFile(path, opts);
        // The sample size is computed from the bounds of the first pass. inJustDecodeBounds must
        // then be cleared, or the second decode would return no pixels again.
        opts.inSampleSize = calculateInSampleSize(opts, maxWidth, maxHeight);
        opts.inJustDecodeBounds = false;
        //再次解码获取采样后的Bitmap
        try {
            bitmap = BitmapFactory.decodeFile(path, opts);
            if (null != bitmap) {
                bitmap = orientBitmap(bitmap, readExifInfo(path));
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        }
        return bitmap;
    }

    /**
     * 用此方法来判断图片如何采样
     *
     * @param opts
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options opts, int reqWidth, int reqHeight) {
        final int height = opts.outHeight;
        final int width = opts.outWidth;
        int inSampleSize = 1;
        // Images already inside both limits keep a sample size of 1.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // The smaller rounded ratio is used, so the result may still be larger than the
            // limits. For example, a 4000x3000 image with a 1000x1000 limit gives widthRatio 4 and
            // heightRatio 3, and the sample size is 3. When one side is under half its limit while
            // the other exceeds its limit, the rounded ratio is 0 and so is the result.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    //计算采样倍数
    private static int calculateMaxSampleSize(int w1, int h1, int w2, int h2) {
        int tmp1 = Math.max(w1, h1);
        int tmp2 = Math.max(w2, h2);

        int tmp3 = Math.min(w1, h1);
        int tmp4 = Math.min(w2, h2);

        // Integer division plus one always rounds up past the exact ratio. For example, 4000x3000
        // against 1000x800 gives max(4000/1000+1, 3000/800+1) = max(5, 4) = 5.
        return Math.max(tmp1 / tmp2 + 1, tmp3 / tmp4 + 1);
    }

    /**
     * 按照规定大小裁剪图片
     *
     * @param srcBitmap    bitmap图片
     * @param width        宽
     * @param height       高
     * @param needOriginal 是否居中裁剪。true：居中裁剪；false：从左上角裁剪
     * @return
     */
    public static Bitmap cropCenter(final Bitmap srcBitmap, int width, int height, boolean needOriginal) {
        // The exception is thrown only when both sizes are non-positive. A null source is checked
        // afterwards, so this check runs even for null input.
        if (width <= 0 && height <= 0) {
            throw new IllegalArgumentException("size is error");
        }

        if (null == srcBitmap) {
            return null;
        }
        //放大或缩小的倍数。
        float scale = Math.max((1.0f * width) / srcBitmap.getWidth(), (1.0f * height) / srcBitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap newBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(),
                srcBitmap.getHeight(), matrix, true);
        // The caller's source bitmap is recycled whenever a scaled copy was made, so callers must
        // not use it after this call.
        if (newBitmap != srcBitmap) {
            srcBitmap.recycle();
        }

        int newPicX = 0;
        int newPicY = 0;
        if (needOriginal) {
            //获取处理后图片的宽度及高度
            int newBmpWidth = newBitmap.getWidth();
            int newBmpHeight = newBitmap.getHeight();

            //计算出来即为最终目标位图中的开始像素位置，不同的比例尺会有不同的结果
            newPicX = (newBmpWidth > width) ? (newBmpWidth - width) / 2 : 0;
            newPicY = (newBmpHeight > height) ? (newBmpHeight - height) / 2 : 0;
        }

        //最后生成目标尺寸的位图。
        final Bitmap cropBitmap = Bitmap.createBitmap(newBitmap, newPicX, newPicY,
                width, height, null, false);
        // The scaled intermediate is recycled unless createBitmap returned it as the result
        // itself.
        if (cropBitmap != newBitmap) {
            newBitmap.recycle();
        }
        return cropBitmap;
    }

    /**
     * 将指定的矩形区域截取出来
     *
     * @param bitmap
     * @param x
     * @param y
     * @param w
     * @param h
     * @return
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int x, int y, int w, int h) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // Only a non-positive size or a start point past the right or bottom edge is rejected
        // here. Other out-of-range areas, such as x+w past the width or a negative origin, reach
        // createBitmap; its exception is swallowed, a collection is requested, and null is
        // returned.
        if (w <= 0 || h <= 0 || x >= bitmap.getWidth() || y >= bitmap.getHeight()) {
            throw new IllegalArgumentException("size is error");
        }
        try {
            return Bitmap.createBitmap(bitmap, x, y, w, h);
        } catch (Exception e) {
        }
        System.gc();
        return null;
    }

    /**
     * 画圆角
     *
     * @param w           圆角所在矩形的宽度
     * @param h           圆角所在矩形的高度
     * @param bitmap      需要进行圆角处理的Bitmap的对象
     * @param roundPixels 半径
     * @return 圆角处理后的图片的Bitmap形式
     */
    public static Bitmap roundedBitmap(int w, int h, Bitmap bitmap, float roundPixels) {
        // The drawable stretches the bitmap to fill w by h when drawn, so the source's aspect
        // ratio is not kept.
        final Drawable drawable = new BitmapDrawable(bitmap);
        final Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        final Canvas mCanvas = new Canvas(output);

        final RectF mRectF = new RectF(0.0f, 0.0f, w, h);
        final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Under SRC_IN only the mask's alpha affects the result, so the mask color never shows.
        mMaskPaint.setColor(-0x10000);

        // 绘制圆角矩形
        mCanvas.drawRoundRect(mRectF, roundPixels, roundPixels, mMaskPaint);

        // 设置模式为Mode.SRC_IN绘制通用图
        // Mode.SRC_IN：取SRC与DST相交部分，并以SRC为准
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        drawable.setBounds(0, 0, w, h);
        // The layer is composited onto the mask with the SRC_IN paint when restore runs. Only
        // bitmap pixels inside the rounded rectangle survive, and the corners stay transparent.
        mCanvas.saveLayer(mRectF, mMaskPaint, Canvas.ALL_SAVE_FLAG);
        drawable.draw(mCanvas);
        mCanvas.restore();

        return output;
    }

    /**
     * 带上方圆角
     *
     * @param w      圆角所在矩形的宽度
     * @param h      圆角所在矩形的高度
     * @param bitmap 需要进行圆角处理的Bitmap的对象
     * @param radius 半径
     * @return 圆角处理后的图片的Bitmap形式
     */
    public static Bitmap roundedTopBitmap(int w, int h, Bitmap bitmap, float radius) {
        final Drawable drawable = new BitmapDrawable(bitmap);
        final Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        final Canvas mCanvas = new Canvas(output);

        final RectF mRectF = new RectF(0.0f, 0.0f, w, h);
        final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMaskPaint.setColor(0xffff0000);

        // 绘制圆角矩形
        mCanvas.drawRoundRect(mRectF, radius, radius, mMaskPaint);
        // Filling the lower half over the rounded rectangle squares off the bottom corners, so
        // only the top two stay rounded. This assumes the radius is at most h/2.
        mCanvas.drawRect(new RectF(0, h / 2, w, h), mMaskPaint);

        // 设置模式为Mode.SRC_IN绘制通用图
        // Mode.SRC_IN：取SRC与DST相交部分，并以SRC为准
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        drawable.setBounds(0, 0, w, h);
        // As in roundedBitmap, the drawable is drawn into a layer that is masked by SRC_IN when
        // restore runs.
        mCanvas.saveLayer(mRectF, mMaskPaint, Canvas.ALL_SAVE_FLAG);
        drawable.draw(mCanvas);
        mCanvas.restore();

        return output;
    }

    /**
     * Returns null for every input.
     */
    public static Bitmap nullBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return null;
    }

    /**
     * 将控件转换为Bitmap
     *
     * @param view 控件
     * @return 返回控件的Bitmap
     */
    public static Bitmap viewToBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        // The copy is made while the drawing cache is still enabled, because disabling the cache
        // afterwards can release the cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * 覆盖Bitmap
     *
     * @param background 背景
     * @param front      前景
     * @return 返回覆盖过后的Bitmap
     */
    public static Bitmap overlayBitmap(Bitmap background, Bitmap front) {
        if (null == background || background.isRecycled()) {
            return null;
        }
        if (null == front || front.isRecycled()) {
            // With no usable foreground, the background itself is returned, not a copy. Otherwise
            // the result is always a new bitmap.
            return background;
        }
        // A mutable ARGB_8888 copy is needed because Canvas can only draw into a mutable bitmap.
        // The caller's background stays unchanged.
        Bitmap back = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas cas = new Canvas(back);
        Rect r = new Rect(0, 0, background.getWidth(), background.getHeight());
        // The foreground is stretched to the background's full size, whatever its own aspect
        // ratio.
        cas.drawBitmap(front, new Rect(0, 0, front.getWidth(), front.getHeight()), r, null);
        return back;
    }

    /**
     * 水平的拼在一起
     *
     * @param bitmap1
     * @param bitmap2
     * @param isAlign true对齐最高的位图，否则对齐最矮的位图
     * @return
     */
    public static Bitmap joinBitmapsHorizontal(Bitmap bitmap1, Bitmap bitmap2, boolean isAlign) {
        if (bitmap1 == null || bitmap1.isRecycled()
                || bitmap2 == null || bitmap2.isRecycled()) {
            return null;
        }
        // The common height is the taller of the two heights when isAlign is true, and the shorter
        // one otherwise.
        int height = (isAlign ? bitmap1.getHeight() > bitmap2.getHeight() ? bitmap1.getHeight() :
                bitmap2.getHeight() : (bitmap1.getHeight() < bitmap2.getHeight() ? bitmap1.getHeight() :
                bitmap2.getHeight()));
        // The common height always equals one of the two heights, so at most one bitmap needs
        // rescaling, with its width scaled in proportion. For example, 100x200 and 300x100 with
        // isAlign true give height 200, so bitmap2 becomes 600x200 and the result is 700 wide.
        if (bitmap1.getHeight() != height) {//需要拉伸或者压缩bitmap
            bitmap1 = Bitmap.createScaledBitmap(bitmap1, (int) (bitmap1.getWidth() * 1.0f / bitmap1.getHeight() * height),
                    height, false);
        } else if (bitmap2.getHeight() != height) {
            bitmap2 = Bitmap.createScaledBitmap(bitmap2, (int) (bitmap2.getWidth() * 1.0f / bitmap2.getHeight() * height),
                    height, false);
        }
        int width = bitmap1.getWidth() + bitmap2.getWidth();
        Bitmap dstBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBitmap);
        final Rect rect1 = new Rect(0, 0, bitmap1.getWidth(), bitmap1.getHeight());
        final Rect rect2 = new Rect(0, 0, bitmap2.getWidth(), bitmap2.getHeight());
        // bitmap1 is drawn unscaled at the origin, and bitmap2 fills the area that starts at
        // bitmap1's right edge.
        final Rect rect = new Rect(bitmap1.getWidth(), 0, width, height);
        canvas.drawBitmap(bitmap1, rect1, rect1, null);
        canvas.drawBitmap(bitmap2, rect2, rect, null);
        return dstBitmap;
    }

    /**
     * 垂直的拼在一起
     *
     * @param bitmap1
     * @param bitmap2
     * @param isAlign true对齐最宽的位图，否则对齐最窄的位图
     * @return
     */
    public static Bitmap joinBitmapsVertical(Bitmap bitmap1, Bitmap bitmap2, boolean isAlign) {
        if (bitmap1 == null || bitmap1.isRecycled()
                || bitmap2 == null || bitmap2.isRecycled()) {
            return null;
        }
        // The common width is the wider of the two widths when isAlign is true, and the narrower
        // one otherwise.
        int width = (isAlign ? bitmap1.getWidth() > bitmap2.getWidth() ? bitmap1.getWidth() :
                bitmap2.getWidth() : (bitmap1.getWidth() < bitmap2.getWidth() ? bitmap1.getWidth() :
                bitmap2.getWidth()));
        // Only the bitmap whose width differs is rescaled, keeping its aspect ratio. For example,
        // 200x100 and 100x300 with isAlign false give width 100, so bitmap1 becomes 100x50 and the
        // result is 100x350.
        if (bitmap1.getWidth() != width) {//需要拉伸或者压缩bitmap
            bitmap1 = Bitmap.createScaledBitmap(bitmap1, width, (int) (bitmap1.getHeight() * 1.0f / bitmap1.getWidth() * width), false);
        } else if (bitmap2.getWidth() != width) {
            bitmap2 = Bitmap.createScaledBitmap(bitmap2, width, (int) (bitmap2.getHeight() * 1.0f / bitmap2.getWidth() * width), false);
        }
        int height = bitmap1.getHeight() + bitmap2.getHeight();
        Bitmap dstBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBitmap);
        final Rect rect1 = new Rect(0, 0, bitmap1.getWidth(), bitmap1.getHeight());
        final Rect rect2 = new Rect(0, 0, bitmap2.getWidth(), bitmap2.getHeight());
        // bitmap2 is placed directly below bitmap1, starting at bitmap1's height.
        final Rect rect = new Rect(0, bitmap1.getHeight(), width, height);
        canvas.drawBitmap(bitmap1, rect1, rect1, null);
        canvas.drawBitmap(bitmap2, rect2, rect, null);
        return dstBitmap;
    }


}
