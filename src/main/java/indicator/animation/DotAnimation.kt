/*
 * DotAnimationSpec whose draw paints nothing. Its defaults are a zero duration, a linear
 * interpolator and ValueAnimator.REVERSE as the repeat mode, and each can be overridden through
 * the constructor.
 */
package indicator.animation

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.view.animation.LinearInterpolator
import java.util.concurrent.TimeUnit

class DotAnimation(
    override val duration: Long = DEFAULT_DURATION,
    override val interpolator: TimeInterpolator = DEFAULT_INTERPOLATOR,
    override val repeatMode: Int = ValueAnimator.REVERSE,
) : DotAnimationSpec {

    override fun draw(canvas: Canvas, point: PointF, frame: Float, paint: Paint) {}

    companion object {
        /**
         * Converting 0 ms to milliseconds leaves 0.
         */
        private val DEFAULT_DURATION = TimeUnit.MILLISECONDS.toMillis(0)
        private val DEFAULT_INTERPOLATOR = LinearInterpolator()
    }
}
