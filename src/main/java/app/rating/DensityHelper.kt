/*
 * Converts dp and sp values to pixels using the context's display density; dp results are
 * truncated to Int.
 */
package app.rating

import android.content.Context

class DensityHelper(private val context: Context) {
    fun dpToPx(num: Int): Int {
        val scale: Float = context.resources.displayMetrics.density
        return (num * scale).toInt()
    }

    fun spToPx(num: Int): Float {
        return (context.resources.displayMetrics.scaledDensity * num)
    }
}
