/*
 * Drives the rating sheet through HomeActivity's rate button under Robolectric. Tests find
 * RateDialog by its "rate" tag, pick buttons by their label strings and idle the main looper after
 * each click, so fragment transactions and dismissals finish before asserting. One activity
 * controller serves each test; home is swapped for the new activity after a recreation. The tests
 * cover the store path for high ratings, feedback for low or untouched ones, cancel, recreation
 * and the feedback mail.
 */
package app.rating

import android.content.Intent
import app.util.StringDecoder
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import androidx.fragment.app.Fragment
import fast.freevpn.exvpn.hotspot.vpn.proxy.R
import fast.freevpn.exvpn.hotspot.vpn.proxy.mainApp.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RatingTest {
    /**
     * setup() runs the activity through resume, so onCreate has already wired the rate button.
     */
    private val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
    /**
     * A var because recreatedSheet swaps in the rebuilt activity; every helper reads it afresh.
     */
    private var home = controller.get()

    private fun openRateDialog(): RateDialog {
        home.findViewById<View>(R.id.rate_btn).performClick()
        // The dialog is added by a fragment transaction run on the main looper; without idling,
        // findFragmentByTag returns null and the cast fails.
        ShadowLooper.idleMainLooper()
        return home.supportFragmentManager.findFragmentByTag("rate") as RateDialog
    }

    /**
     * Depth-first list of a view and all its descendants, the view itself first.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun click(fragment: Fragment, text: Int) {
        // single: exactly one Button with that label must exist in the fragment, or the test
        // fails.
        views(fragment.requireView()).filterIsInstance<Button>().single { it.text == home.getString(text) }.performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * The dialog shows one child screen at a time; this gives null if there are several or it is
     * of another type.
     */
    private fun screen(dialog: RateDialog, type: Class<out Fragment>) =
        dialog.childFragmentManager.fragments.singleOrNull()?.takeIf { type.isInstance(it) }

    /** Opens the sheet, sets the stars (null leaves the bar untouched) and sends. */
    private fun rate(stars: Int?): RateDialog {
        val dialog = openRateDialog()
        val rating = screen(dialog, RateFragment::class.java)!!
        stars?.let { n -> views(rating.requireView()).filterIsInstance<RatingBar>().single().rating = n.toFloat() }
        click(rating, R.string.confirm_rate)
        return dialog
    }

    private fun isClosed() = home.supportFragmentManager.findFragmentByTag("rate") == null

    @Test
    fun highRatingOpensStoreListingAndCloses() {
        val dialog = openRateDialog()
        // Back and outside taps can't dismiss the sheet.
        assertFalse(dialog.isCancelable)
        val shown = views(screen(dialog, RateFragment::class.java)!!.requireView())
        assertEquals(5, shown.filterIsInstance<RatingBar>().single().numStars)
        assertEquals(1, shown.filterIsInstance<ImageView>().size)
        // Closed first so that rate() opens a fresh sheet under the same tag.
        dialog.dismiss()

        // Four stars opens the store; three (next test) goes to feedback, so the split lies
        // between 3 and 4.
        rate(4)
        val store = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=fast.freevpn.exvpn.hotspot.vpn.proxy", store.dataString)
        assertTrue(isClosed())
    }

    @Test
    fun lowOrUntouchedRatingShowsFeedbackInTheSheetAndCancelCloses() {
        // null leaves the stars at their starting value, which the sheet treats as a low rating.
        for (stars in listOf(3, null)) {
            val dialog = rate(stars)
            // A width above 0 shows the feedback screen is laid out inside the still-open sheet,
            // not merely added.
            assertTrue(screen(dialog, FeedbackFragment::class.java)!!.requireView().width > 0)
            assertNull(shadowOf(home).nextStartedActivity)
            dialog.dismiss()
            // Lets the dismissal finish before the next pass opens a sheet under the same tag.
            ShadowLooper.idleMainLooper()
        }
        // Cancel on the rating screen closes the whole sheet.
        click(screen(openRateDialog(), RateFragment::class.java)!!, R.string.cancel_rate)
        assertTrue(isClosed())
    }

    private fun recreatedSheet(): Fragment {
        // recreate() destroys and rebuilds the activity; the fragment manager restores the sheet
        // under the same tag.
        home = controller.recreate().get()
        ShadowLooper.idleMainLooper()
        return screen(home.supportFragmentManager.findFragmentByTag("rate") as RateDialog, RateFragment::class.java)!!
    }

    @Test
    fun sheetWorksAgainAfterRecreationOnEitherScreen() {
        openRateDialog()
        // Even after a confirm, the restored sheet shows the rating screen again, and its cancel
        // still closes everything.
        click(recreatedSheet(), R.string.confirm_rate)
        click(recreatedSheet(), R.string.cancel_rate)
        assertTrue(isClosed())
    }

    private fun feedback(text: String): FeedbackFragment {
        // A rating of 0 is low, so the feedback screen must appear, or the cast fails.
        val feedback = screen(rate(0), FeedbackFragment::class.java) as FeedbackFragment
        views(feedback.requireView()).filterIsInstance<EditText>().single().setText(text)
        return feedback
    }

    @Test
    fun feedbackMailsTheTextAndCloses() {
        // The & must reach the mail body percent-encoded, as Uri.encode produces.
        click(feedback("Too slow & costly"), R.string.send_feedback)
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the actual mail intent as EXTRA_INTENT; the String-keyed getter is
        // deprecated from API 33.
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, mail.action)
        // mailto with no address before the query: subject REVIEW, the encoded body, and a to=
        // address that follows whatever StringDecoder.decode returns.
        assertEquals(
            "mailto:?subject=REVIEW&body=" + Uri.encode("Too slow & costly") + "&to=" + StringDecoder.decode("6I2AADFAo8>2:=]4@>"),
            mail.dataString
        )
        assertTrue(isClosed())
    }

    @Test
    fun feedbackClosesWithoutMailAppStaysWhenEmptyAndCancelClosesAll() {
        val empty = feedback("")
        // Empty text sends nothing, and the feedback screen stays added.
        click(empty, R.string.send_feedback)
        assertNull(shadowOf(home).nextStartedActivity)
        assertTrue(empty.isAdded)
        // R.string.cancel on the feedback screen closes the whole sheet.
        click(empty, R.string.cancel)
        assertTrue(isClosed())

        // From here startActivity throws ActivityNotFoundException when nothing handles an intent,
        // as with no mail app installed.
        shadowOf(home.application).checkActivities(true)
        click(feedback("Fine"), R.string.send_feedback)
        // With no handler the sheet still closes, and nothing is started.
        assertNull(shadowOf(home).nextStartedActivity)
        assertTrue(isClosed())
    }
}
