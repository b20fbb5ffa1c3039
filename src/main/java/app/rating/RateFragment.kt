/*
 * Builds the rating screen in code as a vertical LinearLayout: an icon, a title, a description, a
 * five-star bar and a weighted button row. The star bar's change listener stores the whole-star
 * count in a local variable. The send button reads that variable and passes it to the listener
 * with null text, and cancel calls onDismiss. RateDialog then uses the count to choose between the
 * feedback screen and the store listing.
 */
package app.rating

import android.graphics.Typeface
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import fast.freevpn.exvpn.hotspot.vpn.proxy.R

/**
 * First screen of the rating dialog: icon, title, text, star bar and cancel/send buttons, all
 * built in code. The listener is null only in a copy restored after recreation, which RateDialog
 * replaces.
 */
class RateFragment(private val listener: RateDialog.RateDialogListener? = null) : Fragment() {
    /**
     * Makes a button for a horizontal row. With zero width and a weight, the row splits its free
     * width by weight, so weights 1 and 2 take one third and two thirds.
     */
    private fun makeButton(weight: Float): Button {
        val density = DensityHelper(requireContext())
        val buttonLP = LinearLayout.LayoutParams(      /* Make a layoutparameter for the button */
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )        /* Set the height to automatic */
        buttonLP.weight = weight                                    /* Set the button's weight */
        buttonLP.setMargins(
            0,
            density.dpToPx(5),
            0,
            density.dpToPx(5)
        )    /* Set this button's margins */

        val button = Button(context)

        val padding = density.dpToPx(5)
        val margin = density.dpToPx(5)
        // All margins end up 5dp, for example 10px at density 2.
        buttonLP.setMargins(margin, margin, margin, margin)

        button.setLayoutParams(buttonLP)

        button.setPadding(padding, padding, padding, padding)
        button.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        button.setTypeface(null, Typeface.BOLD)

        button.setBackgroundResource(R.drawable.round_btn)
        return button
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requireContext throws if the fragment is not attached; DensityHelper reads the display
        // metrics from this context.
        val density = DensityHelper(requireContext())
        val mcontainer = LinearLayout(context)
        mcontainer.orientation = LinearLayout.VERTICAL
        mcontainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.blue_bg))
        mcontainer.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )


        // 16dp of padding on every side, with the children centered.
        val padding = density.dpToPx(16)
        mcontainer.setPadding(padding, padding, padding, padding)
        mcontainer.gravity = Gravity.CENTER


        val icon = ImageView(context)
        // The icon is a 70dp square, for example 210px at density 3.
        val size = density.dpToPx(70)
        icon.layoutParams = ViewGroup.LayoutParams(size, size)
        icon.setImageResource(R.drawable.icon_forground)


        val title = TextView(context)
        title.text = title.context.getString(R.string.rate_title)

        title.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        title.setTypeface(Typeface.DEFAULT_BOLD)
        // spToPx gives pixels, so the size is set in px: 8sp, or 16px at scaledDensity 2.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, density.spToPx(8))
        title.gravity = Gravity.CENTER


        val padding2 = density.dpToPx(5)
        title.setPadding(
            padding2, padding2,
            padding2, padding2
        )

        val description = TextView(context)
        description.text = description.context.getString(R.string.rate_desc)
        description.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        // The description is 6sp, converted to pixels, so it is smaller than the 8sp title.
        description.setTextSize(TypedValue.COMPLEX_UNIT_PX, density.spToPx(6))
        description.gravity = Gravity.CENTER

        val padding3 = density.dpToPx(5)
        description.setPadding(
            padding3, padding3,
            padding3, padding3
        )


        // Holds the last whole-star value reported by the bar's listener, and the send handler
        // reads it. It stays 0 until the bar reports a change.
        var rateCount = 0
        val rating = RatingBar(
            context
        )
        rating.numStars = 5
        rating.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // A step of 1 keeps ratings whole, so toInt() in the listener loses nothing (3.0 becomes
        // 3).
        rating.stepSize = 1f
        // The cast throws if the bar's progress drawable is not a LayerDrawable. Layers 0, 1 and 2
        // are tinted blue_btn, white and white.
        val stars: LayerDrawable = rating.progressDrawable as LayerDrawable
        DrawableCompat.setTint(stars.getDrawable(0), ContextCompat.getColor(requireContext(), R.color.blue_btn))
        DrawableCompat.setTint(stars.getDrawable(1), ContextCompat.getColor(requireContext(), R.color.white))
        DrawableCompat.setTint(stars.getDrawable(2), ContextCompat.getColor(requireContext(), R.color.white))
        // The bar shows one star at first. This is set before the change listener is attached, so
        // it does not reach rateCount.
        rating.rating = 1f
        rating.setOnRatingBarChangeListener(object : RatingBar.OnRatingBarChangeListener {
            override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
                rateCount = rating.toInt()
            }
        })


        // A LinearLayout is horizontal by default, so cancel and send sit side by side, split 1 :
        // 2.
        val btns = LinearLayout(context)
        btns.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        btns.gravity = Gravity.CENTER

        val cancelButton = makeButton(1f)
        cancelButton.text = cancelButton.context.getString(R.string.cancel_rate)

        val sendButton = makeButton(2f)
        sendButton.text = sendButton.context.getString(R.string.confirm_rate)

        // Passes the stored count with null text. RateDialog sends 0 to 3 to the feedback screen
        // and any other value to the store listing.
        sendButton.setOnClickListener {
            listener?.onRated(rateCount, null)
        }
        // Cancel only forwards the event; RateDialog's listener does the dismissing.
        cancelButton.setOnClickListener {
            listener?.onDismiss()
        }

        btns.addView(cancelButton)
        btns.addView(sendButton)


        // The order of addView calls sets the on-screen order: icon, title, description, stars,
        // then buttons.
        mcontainer.addView(icon)
        mcontainer.addView(title)
        mcontainer.addView(description)
        mcontainer.addView(rating)


        mcontainer.addView(btns)
        return mcontainer
    }
}
