/*
 * Data binding adapters that let layout XML load images into an ImageView through Glide, using a
 * url, round_url or circle_url attribute together with a placeholder. Each adapter uses the same
 * placeholder resource while loading and on error. Because requireAll is false, an attribute left
 * out of the layout arrives as null for the url or 0 for the placeholder. Each adapter chooses a
 * disk cache strategy from the url: loadImage uses the local pickCacheStrategy, and the round and
 * circle adapters use ImageLoader.getDiskCacheStrategy.
 */
package com.zalratec.mtyl.mvvm.common.imagebinding

import android.graphics.Bitmap
import android.text.TextUtils
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.zalratec.mtyl.common.uitls.ImageLoader

object ImageBindingAdapters {
    @JvmStatic
    @BindingAdapter(value = ["url", "placeholder"], requireAll = false)
    fun loadImage(imageView: ImageView, url: String?, placeholder: Int) {
        // A null url is handed to Glide as is, which then shows the error placeholder.
        Glide.with(imageView.context)
            .load(url)
            .fitCenter()
            .crossFade()
            .placeholder(placeholder)
            .error(placeholder)
            .diskCacheStrategy(pickCacheStrategy(url ?: ""))
            .into(imageView)
    }

    @JvmStatic
    @BindingAdapter(value = ["round_url", "placeholder"], requireAll = false)
    fun loadRoundImage(imageView: ImageView, round_url: String?, placeholder: Int) {
        // Center-cropping happens before the ImageLoader corner transformation, so the corners are
        // applied to the cropped image.
        Glide.with(imageView.context)
            .load(round_url)
            .centerCrop()
            .crossFade()
            .placeholder(placeholder)
            .error(placeholder)
            .diskCacheStrategy(ImageLoader.getDiskCacheStrategy(round_url ?: ""))
            .transform(ImageLoader.RoundedCornersTransformation(imageView.context, 10

            ))
            .into(imageView)
    }

    @JvmStatic
    @BindingAdapter(value = ["circle_url", "placeholder"], requireAll = false)
    fun loadCircleImage(imageView: ImageView, circle_url: String?, placeholder: Int) {
        // asBitmap makes Glide deliver a decoded Bitmap, which the custom target below needs in
        // order to build a RoundedBitmapDrawable.
        Glide.with(imageView.context)
            .load(circle_url)
            .asBitmap()
            .centerCrop()
            .placeholder(placeholder)
            .error(placeholder)
            .diskCacheStrategy(ImageLoader.getDiskCacheStrategy(circle_url ?: ""))
            .into(object : BitmapImageViewTarget(imageView) {

                // The plain bitmap set by super is immediately replaced with a circular drawable
                // built from the same resource.
                override fun setResource(resource: Bitmap) {
                    super.setResource(resource)
                    val circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(imageView.context.resources, resource)
                    circularBitmapDrawable.isCircular = true
                    imageView.setImageDrawable(circularBitmapDrawable)
                }
            })
    }

    /**
     * The match is case-sensitive. "x.gif" gets SOURCE, while "x.GIF", "x.png" and an empty or
     * null url (mapped to "") get ALL.
     */
    private fun pickCacheStrategy(url: String): DiskCacheStrategy {
        return if (!TextUtils.isEmpty(url) && url.endsWith(".gif"))
            DiskCacheStrategy.SOURCE
        else DiskCacheStrategy.ALL
    }

}
