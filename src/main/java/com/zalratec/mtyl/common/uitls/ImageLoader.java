/*
 * Loads images into ImageViews and View backgrounds through Glide, and offers Bitmap helpers for
 * grayscale, rounded corners, circle cropping and size-bounded JPEG compression. Every load method
 * that takes a URL gets its disk cache strategy from getDiskCacheStrategy. Some load methods pass
 * the result straight to the view. Others catch the decoded Bitmap in a custom target and wrap it
 * in a circular or rounded drawable first. The two nested BitmapTransformation classes run inside
 * Glide's transform step and draw into bitmaps taken from its pool. compressImageFile decodes a
 * file, shrinks it with compressBitmap and writes the result back to the same path.
 */
package com.zalratec.mtyl.common.uitls;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalratec.mtyl.R;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageLoader {
    /**
     * Loads url as a Bitmap, center-crops it and shows it as a circle. The same drawable is used
     * as both the placeholder and the error image.
     */
    public static void loadCircleImage(final Context context, final ImageView imageView, String url) {
        com.bumptech.glide.Glide.with(context)
              .load(url)
              .asBitmap()
              .centerCrop()
              .placeholder(R.drawable.ic_message_doctor_man_loading)
              .error(R.drawable.ic_message_doctor_man_loading)
              .diskCacheStrategy(getDiskCacheStrategy(url))
              .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
                  @Override
                  protected void setResource(Bitmap resource) {
                      // The base target puts the plain bitmap on the view first, and the next
                      // lines replace it with a circular drawable built from the same bitmap.
                      super.setResource(resource);
                      RoundedBitmapDrawable circularBitmapDrawable =
                          RoundedBitmapDrawableFactory.create(context.getResources
                                                                  (), resource);
                      // setCircular sizes the clip from the bitmap's shorter side. The bitmap is
                      // already center-cropped to the view, so the result is a full circle.
                      circularBitmapDrawable.setCircular(true);
                      imageView.setImageDrawable(circularBitmapDrawable);
                  }
              });
    }


    /**
     * Works like loadCircleImage, but the caller supplies the drawable resource used for both the
     * placeholder and the error image.
     */
    public static void loadCircleImageWithPlaceholder(final Context context, final ImageView imageView, String url,
                                                      int placeholder) {
        com.bumptech.glide.Glide.with(context)
              .load(url)
              .asBitmap()
              .centerCrop()
              .placeholder(placeholder)
              .error(placeholder)
              .diskCacheStrategy(getDiskCacheStrategy(url))
              .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
                  @Override
                  protected void setResource(Bitmap resource) {
                      super.setResource(resource);
                      RoundedBitmapDrawable circularBitmapDrawable =
                          RoundedBitmapDrawableFactory.create(context.getResources
                                                                  (), resource);
                      circularBitmapDrawable.setCircular(true);
                      imageView.setImageDrawable(circularBitmapDrawable);
                  }
              });
    }

    /**
     * A null or empty url loads the bundled default drawable instead of making a network request.
     * In both branches the bitmap is turned to grayscale before it is made circular.
     */
    public static void loadCircleImageOrDefault(final Context context, final ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            // The resource branch sets no placeholder, error image or disk cache strategy, so
            // Glide's defaults apply.
            com.bumptech.glide.Glide.with(context)
                  .load(R.drawable.ic_transform_doctor_hui)
                  .asBitmap()
                  .centerCrop()
                  .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
                      @Override
                      protected void setResource(Bitmap resource) {
                          super.setResource(resource);
                          RoundedBitmapDrawable circularBitmapDrawable =
                              RoundedBitmapDrawableFactory.create(context.getResources
                                                                      (), toGrayscale(resource));
                          circularBitmapDrawable.setCircular(true);
                          imageView.setImageDrawable(circularBitmapDrawable);
                      }
                  });
        } else {
            com.bumptech.glide.Glide.with(context)
                  .load(url)
                  .asBitmap()
                  .centerCrop()
                  .placeholder(R.drawable.ic_transform_doctor_hui)
                  .error(R.drawable.ic_transform_doctor_hui)
                  .diskCacheStrategy(getDiskCacheStrategy(url))
                  .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
                      @Override
                      protected void setResource(Bitmap resource) {
                          super.setResource(resource);
                          RoundedBitmapDrawable circularBitmapDrawable =
                              RoundedBitmapDrawableFactory.create(context.getResources
                                                                      (), toGrayscale(resource));
                          circularBitmapDrawable.setCircular(true);
                          imageView.setImageDrawable(circularBitmapDrawable);
                      }
                  });
        }
    }


    /**
     * Draws the original through a color matrix with saturation 0 into a new bitmap of the same
     * size, and leaves the input bitmap unchanged. RGB_565 stores 16 bits per pixel and has no
     * alpha, so transparency in the source is not kept.
     */
    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        int height = bmpOriginal.getHeight();
        int width = bmpOriginal.getWidth();

        Bitmap bmpGrayScale = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmpGrayScale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);

        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayScale;
    }

    /**
     * Returns a new ARGB_8888 copy whose corners are rounded with the radius from dimension x10.
     * It first draws an opaque rounded rectangle as a mask, then draws the bitmap with SRC_IN so
     * that only the pixels inside the mask remain.
     */
    public static Bitmap toRoundedCorners(Context context, Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();

        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);

        float roundPx = context.getResources().getDimension(R.dimen.x10);

        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent, so the area outside the rounded rectangle stays
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        // Only the alpha of this color matters. Under SRC_IN the mask's own color never appears in
        // the output.
        paint.setColor(0xffff0000);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // With SRC_IN, each output pixel is the bitmap's color scaled by the mask's alpha. Pixels
        // outside the rounded rectangle therefore come out transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Loads url as a bitmap, rounds its corners with toRoundedCorners and sets the result as the
     * view's background.
     */
    public static void loadBackground(final Context context, final View view, String url, int placeholder) {
        com.bumptech.glide.Glide.with(context)
              .load(url)
              .asBitmap()
              .centerCrop()
              .placeholder(placeholder)
              .error(placeholder)
              .diskCacheStrategy(getDiskCacheStrategy(url))
              .into(new ViewBackgroundTarget(view) {
                  @Override
                  public void onBitmapReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                      // The super call reaches ViewBackgroundTarget's empty hook. All the real
                      // work happens on the next line.
                      super.onBitmapReady(resource, transition);
                      view.setBackground(
                          new BitmapDrawable(context.getResources(), toRoundedCorners(context, resource)));
                  }
              });
    }


    /**
     * Adapts Glide's raw ViewTarget, so subclasses receive a typed Bitmap in onBitmapReady. On its
     * own it makes no change to the view.
     */
    public static class ViewBackgroundTarget extends com.bumptech.glide.request.target.ViewTarget {

        public void onBitmapReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
            //待重写
        }

        public ViewBackgroundTarget(View view) {
            super(view);
        }

        @Override
        public void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation transition) {
            // The cast only holds when the request was built with asBitmap(), as loadBackground
            // does. Any other resource type would throw ClassCastException here.
            onBitmapReady((Bitmap) resource, transition);
        }
    }

    /**
     * Center-crops the image and cross-fades it into the ImageView. The placeholder drawable also
     * serves as the error image.
     */
    public static void loadImage(Context context, ImageView imageView, String url, int placeholder) {
        com.bumptech.glide.Glide.with(context)
              .load(url)
              .centerCrop()
              .crossFade()
              .placeholder(placeholder)
              .error(placeholder)
              .diskCacheStrategy(getDiskCacheStrategy(url))
              .into(imageView);
    }

    /**
     * fitCenter scales the whole image to fit inside the view, so nothing is cropped and the view
     * may show empty bands.
     */
    public static void loadImageFull(Context context, ImageView imageView, String url, int placeholder) {
        com.bumptech.glide.Glide.with(context)
              .load(url)
              .fitCenter()
              .crossFade()
              .placeholder(placeholder)
              .error(placeholder)
              .diskCacheStrategy(getDiskCacheStrategy(url))
              .into(imageView);
    }


    /**
     * Works like loadImage but takes a separate error drawable. No size value is passed to the
     * request.
     */
    public static void loadImageWithSize(Context context, ImageView imageView, String url, int placeholder, int error) {
        com.bumptech.glide.Glide.with(context)
              .load(url)
              .centerCrop()
              .crossFade()
              .placeholder(placeholder)
              .error(error)
              .diskCacheStrategy(getDiskCacheStrategy(url))
              .into(imageView);
    }

    /**
     * Rounds the corners with a 10 dp radius, which becomes 10 × the display density in pixels.
     * For example, at density 3.0 the radius is 30 px.
     */
    public static void loadRoundedImage(Context context, ImageView imageView, String url, int placeholder) {

        com.bumptech.glide.Glide.with(context)
              .load(url)
              .centerCrop()
              .crossFade()
              .placeholder(placeholder)
              .error(placeholder)
              .diskCacheStrategy(getDiskCacheStrategy(url))
              .transform(new RoundedCornersTransformation(context, 10))
              .into(imageView);
    }

    /**
     * A URL ending in ".gif" caches only the source data on disk. Any other URL, including null or
     * empty, caches both the source and the transformed results. The suffix check is
     * case-sensitive, so ".GIF" falls into the default case.
     */
    public static com.bumptech.glide.load.engine.DiskCacheStrategy getDiskCacheStrategy(String url) {
        // Support gif switch cache strategy.
        if (!TextUtils.isEmpty(url) && url.endsWith(".gif")) {
            return com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE;
        }
        return DiskCacheStrategy.ALL;

    }

    /**
     * 原图压缩到 指定size
     *
     * @param image
     * @param kb
     */
    public static Bitmap compressBitmap(Bitmap image, int kb) {
        // Logs the pixel count before scaling.
        Logger.e((image.getWidth() * image.getHeight()) + "<<< 长*宽");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encoding at quality 100 only measures the current JPEG size in bytes. The target size is
        // reached later by shrinking the dimensions, and the quality is never lowered.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中

        // Target size in bytes. For example, kb = 3 gives 3072.
        int options = kb * 1024;
        //按目标大小与当前大小之比的平方根缩放尺寸
        float scale = Math.min(1f, (float) Math.sqrt((float) options / baos.toByteArray().length));
        // JPEG size grows roughly with pixel count, so scaling each side by the square root of the
        // size ratio tries to reach the target in a single step. For example, 307200 bytes against
        // 3072 gives a ratio of 0.01 and a scale of 0.1. Math.min(1f, …) stops an image that is
        // already small from being enlarged.
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Builds a filtered, scaled bitmap from the whole source image.
        Bitmap bitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        baos.reset();// 重置baos即清空baos
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Each pass shrinks both sides to 90% and re-encodes, and the loop stops once the JPEG
        // fits within the target. For example, 1000×1000 becomes 900×900 and then 810×810.
        while (baos.toByteArray().length > options) {
            System.out.println(baos.toByteArray().length);
            matrix.setScale(0.9f, 0.9f);// 每次都减少10%
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            baos.reset();// 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }
        Logger.e((bitmap.getWidth() * bitmap.getHeight()) + "<<< 长*宽");
        return bitmap;
    }

    /**
     * Replaces the file at path with a JPEG compressed to about 3 KB and returns a File for that
     * same path. If the file cannot be decoded, it returns the path untouched.
     */
    public static File compressImageFile(String path) {
        //先压缩
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return new File(path);
        }
        // The value 3 is the target size in kilobytes passed to compressBitmap.
        Bitmap newBitmap = compressBitmap(source, 3);
        //在保存到文件中
        File compressedImageFile = new File(path);
        // The old file is deleted before the new one is written. If the write then fails, the
        // original image is lost.
        if (compressedImageFile.exists()) {
            compressedImageFile.delete();
        }
        FileOutputStream outputStream;
        try {
            outputStream = new FileOutputStream(compressedImageFile);

            try {
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            } finally {
                // The finally block closes the stream even if compress throws.
                outputStream.close();
            }
        } catch (IOException e) {
            // IO errors are only logged. The caller still gets the File, which may be missing or
            // only partly written.
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
        return compressedImageFile;
    }

    /**
     * A Glide transformation that redraws the source at its own size with rounded corners. It
     * ignores the requested output size.
     */
    public static class RoundedCornersTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

        /**
         * The radius in pixels, set per instance by the constructor.
         */
        private float cornerRadius;

        /**
         * Uses a default radius of 4 dp.
         */
        public RoundedCornersTransformation(Context context) {
            this(context, 4);
        }

        public RoundedCornersTransformation(Context context, int dp) {
            super(context);
            // Converts dp to pixels using the system display density. For example, 10 dp at
            // density 2.75 gives 27.5 px.
            cornerRadius = Resources.getSystem().getDisplayMetrics().density * dp;
        }

        @Override
        protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source, int outWidth,
                           int outHeight) {
            return roundCorners(pool, source);
        }

        private Bitmap roundCorners(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
            if (source == null) {
                return null;
            }

            // Reuses a pooled bitmap of the same size when one is available, and only allocates a
            // new one when the pool returns null.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // A CLAMP shader fills the rounded rectangle with the source's own pixels, so the area
            // outside it is left untouched in result.
            paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
            return result;
        }


        @Override
        public String getId() {
            // The cache key includes the rounded radius, so different radii get separate cache
            // entries. For example, 27.5 px becomes 28, so radii that round to the same integer
            // share a key.
            return getClass().getName() + Math.round(cornerRadius);
        }
    }


    /**
     * Crops the center square of the source and draws it as a circle whose diameter is the shorter
     * side.
     */
    public static class CircleCropTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

        public CircleCropTransformation(Context context) {
            super(context);
        }


        @Override
        protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source, int outWidth, int
            outHeight) {
            return circleCrop(pool, source);
        }

        private static Bitmap circleCrop(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // Centers the square on the longer side. For example, 300×200 gives size 200, x = 50
            // and y = 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // The circle is centered at (r, r) with radius r. For example, size 200 gives r = 100.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // The key is constant because this transformation has no parameters.
            return getClass().getName();
        }
    }

}
