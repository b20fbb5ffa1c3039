/*
 * Describes a dot animation's duration, interpolator and repeat mode, and draws one frame at a
 * point on a canvas.
 */
package indicator.animation

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

interface DotAnimationSpec {
    val duration: Long
    val interpolator: TimeInterpolator
    val repeatMode: Int
    fun draw(canvas: Canvas, point: PointF, frame: Float, paint: Paint)
}
