/*
 * Checks DensityHelper at 420dpi (density 420/160 = 2.625) with scaledDensity forced to 5.25.
 */
package app.rating

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class DensityHelperTest {
    @Test
    @Config(qualifiers = "420dpi")
    fun dpTruncatesAndSpScalesByScaledDensity() {
        val app = RuntimeEnvironment.getApplication()
        app.resources.displayMetrics.scaledDensity = 5.25f
        val density = DensityHelper(app)
        // 5 × 2.625 = 13.125, truncated to 13, not rounded.
        assertEquals(13, density.dpToPx(5))
        // 4 × 5.25 = 21, so sp uses scaledDensity, not density.
        assertEquals(21f, density.spToPx(4), 0f)
    }
}
