/*
 * Builds the feedback screen in code as a vertical LinearLayout: a title, a description, a
 * fixed-height text box, and a row of two weighted buttons made by makeButton. Send passes the
 * typed text to the listener with a star count of 0, and cancel asks the listener to dismiss. With
 * no listener, both buttons do nothing. Every dp and sp size goes through DensityHelper, so the
 * layout scales with the display.
 */
package app.rating

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import fast.freevpn.exvpn.hotspot.vpn.proxy.R

/**
 * Second screen, shown for low ratings: title, text, a fixed-height text box and cancel/send
 * buttons. As in RateFragment, the listener is null only in a copy restored after recreation.
 */
class FeedbackFragment(private val listener: RateDialog.RateDialogListener? = null) : Fragment() {

    /**
     * Makes a bold white button for a horizontal row. Its width is 0, so the row splits its free
     * width by weight alone: weights 1 and 2 give one third and two thirds.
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
        // All four margins end up 5dp, for example 15px at density 3.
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
        // dpToPx truncates, so 5dp at density 1.5 is 7.5 and becomes 7px.
        val density = DensityHelper(requireContext())
        val mcontainer = LinearLayout(context)
        mcontainer.orientation = LinearLayout.VERTICAL
        mcontainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.blue_bg))
        // The container fills the parent's width, and its height wraps its children.
        mcontainer.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

        // 16dp of inner padding on every side, with the children centered inside it.
        val padding = density.dpToPx(16)
        mcontainer.setPadding(padding, padding, padding, padding)
        mcontainer.gravity = Gravity.CENTER

        val title = TextView(context)
        title.text = title.context.getString(R.string.describe)

        title.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        title.setTypeface(Typeface.DEFAULT_BOLD)
        // spToPx gives pixels, so the size is set in px: 8sp, or 24px at scaledDensity 3.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, density.spToPx(8))
        title.gravity = Gravity.CENTER

        val padding2 = density.dpToPx(5)
        title.setPadding(
            padding2, padding2,
            padding2, padding2
        )

        val description = TextView(context)
        description.text = description.context.getString(R.string.describe_body)
        description.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        // The description is 6sp, converted to pixels, so it is smaller than the 8sp title.
        description.setTextSize(TypedValue.COMPLEX_UNIT_PX, density.spToPx(6))
        description.gravity = Gravity.CENTER

        val padding3 = density.dpToPx(5)
        description.setPadding(
            padding3, padding3,
            padding3, padding3
        )

        val editText = EditText(context)

        val margin = density.dpToPx(5)
        // The text box has a fixed height of 100dp (300px at density 3) whatever is typed. Its
        // width fills the container minus 5dp margins.
        val height = density.dpToPx(100)
        val editTextLP = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height
        )
        editTextLP.setMargins(margin, margin, margin, margin)

        editText.layoutParams = editTextLP
        editText.gravity = Gravity.CENTER

        editText.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color))
        editText.hint = "Enter text here"
        // A rounded Material shape with corner size 10, filled with blue_btn and stroked 4 wide in
        // text_color. It replaces the EditText's default background.
        val shapeDrawable: MaterialShapeDrawable = MaterialShapeDrawable(
            ShapeAppearanceModel()
                .toBuilder()
                .setAllCorners(CornerFamily.ROUNDED, 10.0f)
                .build()
        )

        shapeDrawable.setFillColor(ContextCompat.getColorStateList(requireContext(), R.color.blue_btn))


        editText.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.text_color))

        shapeDrawable.setStroke(4f, ContextCompat.getColor(requireContext(), R.color.text_color))

        editText.background = shapeDrawable


        // A LinearLayout is horizontal by default, so the two buttons sit side by side, split 1 :
        // 2 by weight.
        val btns = LinearLayout(context)
        btns.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        btns.gravity = Gravity.CENTER

        val cancelButton = makeButton(1f)
        cancelButton.text = cancelButton.context.getString(R.string.cancel)

        val sendButton = makeButton(2f)
        sendButton.text = sendButton.context.getString(R.string.send_feedback)

        // The star count is always 0 here. MailFeedbackListener, which RateDialog passes in,
        // returns without mailing if the text is empty.
        sendButton.setOnClickListener {
            listener?.onRated(0, editText.text.toString())
        }
        // Cancel only forwards the event; closing the dialog is left to the listener.
        cancelButton.setOnClickListener {
            listener?.onDismiss()
        }

        btns.addView(cancelButton)
        btns.addView(sendButton)


        // The order of addView calls sets the top-to-bottom order on screen.
        mcontainer.addView(title)
        mcontainer.addView(description)
        mcontainer.addView(editText)
        mcontainer.addView(btns)
        return mcontainer
    }

}
