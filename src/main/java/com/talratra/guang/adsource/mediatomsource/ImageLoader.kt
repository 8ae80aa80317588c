/*
 * Loads an image URL into an ImageView with Glide. It first adds any placeholder and error
 * drawables to the given or a new RequestOptions, then picks a GIF, WebP or plain request by
 * matching substrings in the URL.
 */
package com.talratra.guang.adsource.mediatomsource

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions

fun loadImage(
    view: ImageView,
    url: String,
    options: RequestOptions? = null,
    @DrawableRes placeHolder: Int = 0,
    @DrawableRes errRes: Int = 0

) {
    var applyOpt = options ?: RequestOptions()
    // Zero means no resource was given, so that option is left unset.
    if (placeHolder != 0) applyOpt = applyOpt.placeholder(placeHolder)
    if (errRes != 0) applyOpt = applyOpt.error(errRes)
    val mOptions = applyOpt.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    //从特定地址加载Gif需单独处理，并将options传过去
    if (url.contains(StringDecoder.decode(""))) {
        Glide.with(view.context).asGif().load(url).apply(mOptions).into(view)
    } else if (url.contains( StringDecoder.decode(""))) {
        // Wraps CenterCrop so that it also applies to WebpDrawable results, not just to the plain
        // result.
        Glide.with(view.context).load(url)
            .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CenterCrop()))
            .apply(mOptions)
            .into(view)
    } else {
        Glide.with(view.context).load(url).apply(mOptions).into(view)
    }
}
