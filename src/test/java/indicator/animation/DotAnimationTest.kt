/*
 * Checks DotAnimation's defaults through the DotAnimationSpec interface: zero duration, a linear
 * interpolator, reverse repeat mode, and a draw that paints nothing.
 */
package indicator.animation

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.view.animation.LinearInterpolator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DotAnimationTest {
    @Test
    fun defaultSpecIsInstantLinearReversingAndDrawsNothing() {
        // Typed as the interface, so the defaults are read through it.
        val spec: DotAnimationSpec = DotAnimation()
        assertEquals(0L, spec.duration)
        assertTrue(spec.interpolator is LinearInterpolator)
        assertEquals(ValueAnimator.REVERSE, spec.repeatMode)

        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        spec.draw(Canvas(bitmap), PointF(4f, 4f), 0.5f, Paint())
        // Compared with a fresh, fully transparent 8×8 bitmap, so any painted pixel fails; NATIVE
        // graphics makes the drawing real, so an empty result means nothing was drawn.
        assertTrue(bitmap.sameAs(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
    }
}
