/*
 * Renders Android views and remote images into bitmaps and post-processes them. captureRoundedView
 * passes the output of captureView to roundCorners. captureView forces an exact measure and
 * layout, then draws the view onto a new ARGB_8888 bitmap. roundCorners masks that bitmap with a
 * rounded rectangle and applies an opacity percentage. loadBitmap suspends the calling coroutine
 * until Glide reports a bitmap or a failure through BitmapTarget, and scaleBitmap resizes
 * proportionally to fit a bounding box.
 */
package com.talratra.guang.adsource.mediatomsource

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import com.blankj.utilcode.util.RomUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.min

object ImageUtils {

    /**
     * 截取一个 View ， 并保存成 次Bitmap 对象，
     *
     */
    fun captureRoundedView(
        view: View,
        width: Int,
        height: Int,
        radius: Float,
        alpha: Int = 100
    ): Bitmap {

        // The capture always has exactly width by height pixels, so the rounded result has that
        // same size.
        return roundCorners(
            bitmap = captureView(view, width, height),
            radius = radius,
            alpha = alpha
        )
    }


    /**
     * 图片圆角处理
     */
    fun roundCorners(
        bitmap: Bitmap,
        radius: Float,
        alpha: Int
    ): Bitmap {
        // 创建带圆角的新Bitmap
        val roundBitmap = Bitmap.createBitmap(
            bitmap.width,
            bitmap.height,
            Bitmap.Config.ARGB_8888
        )
        // The output is a new bitmap the same size as the input; the input is only read by
        // drawBitmap below.
        val canvas = Canvas(roundBitmap)

        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(0f, 0f, bitmap.width * 1f, bitmap.height * 1f)

        // 1. 设置抗锯齿（避免边缘锯齿）
        paint.isAntiAlias = true

        // 2. 填充透明背景
        canvas.drawARGB(0, 0, 0, 0)

        // 3. 绘制圆角矩形（用于生成圆角形状）
        paint.color = Color.BLACK
        // The black rounded rectangle serves only as a mask: under SRC_IN the next draw keeps
        // source pixels only where this shape has coverage, so the corners outside it stay
        // transparent.
        canvas.drawRoundRect(rectF, radius, radius, paint)

        // 4. 绘制原图（仅在圆角矩形内显示图片）
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // For example alpha 50 gives 50 * 255 / 100 = 12750 / 100 = 127 with integer division.
        paint.alpha = alpha * 255 / 100  // 计算透明度（100为完全不透明，0为完全透明）
        // Source and destination rects are both the full bitmap bounds, so the image is copied
        // one-to-one without scaling.
        canvas.drawBitmap(bitmap, rect, rect, paint)

        return roundBitmap
    }


    /**
     * measure with EXACTLY specs and layout at the origin both run before draw, so a view that was
     * never laid out still draws at the requested size. The bitmap always uses the given width and
     * height.
     */
    fun captureView(view: View, width: Int, height: Int): Bitmap {
        // 重新测量视图
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )

        // 布局视图
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        // 创建并绘制Bitmap
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The view draws itself directly into the bitmap's canvas, so the capture does not read
        // pixels from the screen.
        view.draw(canvas)

        return bitmap
    }


    /**
     * 加载图片到 bitmap 中
     */
    suspend fun loadBitmap(context: Context, url: String): Bitmap? {

        // Suspends until BitmapTarget resumes the continuation, with the loaded bitmap on success
        // or with null on failure or clearing.
        return suspendCoroutine { continuation ->
            Glide.with(context)
                .asBitmap()
                .load(url)
                .into(BitmapTarget(continuation))
        }
    }


    /**
     * Bridges Glide's callback target to a coroutine continuation; every callback goes through
     * deliverResult because a continuation may be resumed only once.
     */
    class BitmapTarget(
        private val continuation: Continuation<Bitmap?>
    ) : CustomTarget<Bitmap>() {


        /**
         * Set on the first delivery so that a later callback, such as onLoadCleared after
         * onResourceReady, does not resume again, which would throw IllegalStateException.
         */
        private var delivered = false

        private fun deliverResult(result: Bitmap?) {
            if (!delivered) {
                delivered = true
                continuation.resume(result)
            }
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            deliverResult(resource)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            deliverResult(null)
        }

        /**
         * Clearing before any result has arrived also ends the suspension, with null.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            deliverResult(null)
        }
    }


    /**
     * Scales by the smaller of the two ratios so the result fits inside maxWidth by maxHeight and
     * keeps its aspect ratio; smaller images are enlarged. Example: 400x200 into 100x100 gives
     * ratios 0.25 and 0.5, so the scale is 0.25 and the result is 100x50.
     */
    fun scaleBitmap(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        val width = bitmap.width
        val height = bitmap.height

        val scaleWidth = maxWidth.toFloat() / width
        val scaleHeight = maxHeight.toFloat() / height
        val scale = min(scaleWidth, scaleHeight)

        val matrix = android.graphics.Matrix()
        matrix.postScale(scale, scale)

        // The matrix applies the scale over the full source rect; the true flag enables bilinear
        // filtering.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }


    /**
     * android 8.0以上有效
     * 检查桌面小部件是否可被固定
     */
    fun isPinWidgetSupported(): Boolean {

        val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(AppContext.getContext())

        // The platform query runs only on API 26 (O) and later and only on the ROMs matched here;
        // on every other device the method returns false without asking AppWidgetManager.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            (
                RomUtils.isHuawei() || RomUtils.isOppo() || StringDecoder.decode("") == RomUtils.getRomInfo().name ||
                        StringDecoder.decode("") == RomUtils.getRomInfo().name ||
                        (RomUtils.isGoogle())
                    )) {
            // 检查是否支持请求固定 Widget
            appWidgetManager.isRequestPinAppWidgetSupported
        } else {
            // 系统版本或 ROM 不满足条件
            false
        }
    }

}
