/*
 * Each frame interpolates the angle linearly, moves a Camera along Z and rotates it about Y,
 * copies the camera matrix into the transformation, then shifts that matrix so the pivot is the
 * given centre.
 */
package unnamed

import android.graphics.Camera
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * 绕 Y 轴的 3D 翻转：从 [fromDegrees] 转到 [toDegrees]，以 ([centerX], [centerY]) 为中心；
 * [reverse] 时沿 Z 轴由近退到 [depthZ]，否则由 [depthZ] 拉回
 */
class Rotate3dAnimation(
    private val fromDegrees: Float,
    private val toDegrees: Float,
    private val centerX: Int,
    private val centerY: Int,
    private val depthZ: Float,
    private val reverse: Boolean
) : Animation() {

    private val camera = Camera()

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime
        val matrix = t.matrix
        camera.save()
        // With depthZ 300, both branches give 150 halfway through; at the start, reverse gives 0
        // and the other gives 300.
        camera.translate(0f, 0f, if (reverse) depthZ * interpolatedTime else depthZ * (1f - interpolatedTime))
        camera.rotateY(degrees)
        camera.getMatrix(matrix)
        camera.restore()
        // Moving the pivot to the origin before the rotation and back after it makes the turn
        // happen about (centerX, centerY) instead of the top-left corner.
        matrix.preTranslate(-centerX.toFloat(), -centerY.toFloat())
        matrix.postTranslate(centerX.toFloat(), centerY.toFloat())
    }
}
