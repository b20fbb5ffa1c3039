/*
 * Shows a non-cancelable bottom sheet whose body is a LinearLayout with a fixed id; child
 * fragments are swapped into that container. onCreateView builds the container, then onViewCreated
 * places a RateFragment in it. That fragment's listener sends ratings 0 to 3 to a
 * FeedbackFragment. Any other rating opens the app's store listing and closes the dialog.
 */
package app.rating

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fast.freevpn.exvpn.hotspot.vpn.proxy.R

class RateDialog : BottomSheetDialogFragment() {
    /**
     * Callbacks from the child screens: onDismiss for cancel, and onRated with a star count and
     * optional text.
     */
    interface RateDialogListener {
        fun onDismiss()
        fun onRated(stars: Int, text: String?)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val fragment = RateFragment(object : RateDialogListener {
            override fun onDismiss() {
                dismiss()
            }

            override fun onRated(stars: Int, text: String?) {
                Log.i("mteststar", "stars " + stars)

                // For example, 3 stars go to the feedback screen, while 4 or 5 go to the store
                // listing.
                if (stars >= 0 && stars < 4) {

                    // Replaces the rating fragment in the same container; this listener
                    // mails the text and closes the dialog.
                    val feedbackFragment = FeedbackFragment(MailFeedbackListener(this@RateDialog))
                    childFragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .replace(10101010, feedbackFragment).commit()

                } else {
                    // Any exception from starting the activity is caught, and the dialog is
                    // dismissed either way.
                    try {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=fast.freevpn.exvpn.hotspot.vpn.proxy")
                            )
                        )
                    } catch (e: Exception) {
                    }
                    dismiss()
                }
            }
        })
        // Replace, so screens restored without a listener after recreation give way to this one.
        childFragmentManager.beginTransaction().replace(10101010, fragment).commit()


    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Back presses and outside touches do not close the sheet, so it closes only through the
        // listeners' dismiss calls.
        isCancelable = false

        val mcontainer = LinearLayout(context)
        // Both child transactions in onViewCreated target this id, so the two values must match.
        mcontainer.id = 10101010
        this.context?.let { mcontainer.setBackgroundColor(it.getColor(R.color.blue_bg)) }
        // Asks the window to keep the soft keyboard shown while the sheet is open.
        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        )

        return mcontainer

    }
}
