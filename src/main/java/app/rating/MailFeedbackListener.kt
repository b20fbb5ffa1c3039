/*
 * Handles the feedback screen's callbacks for RateDialog. Cancel dismisses the dialog. Non-empty
 * text is URL-encoded into a mailto URI with subject REVIEW and offered through a chooser, and the
 * dialog is then dismissed.
 */
package app.rating

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.util.StringDecoder

class MailFeedbackListener(private val rateDialog: RateDialog) : RateDialog.RateDialogListener{
    override fun onDismiss() {
        rateDialog.dismiss()
    }

    override fun onRated(stars: Int, text: String?) {
        // Null or empty text does nothing, and the dialog stays open.
        if(text == null || text.isEmpty()){
            return
        }
        val selectorIntent = Intent(Intent.ACTION_VIEW)
        selectorIntent.data = Uri.parse("mailto:?subject=" + "REVIEW" + "&body=" + Uri.encode(text) + "&to=" + StringDecoder.decode(
            "6I2AADFAo8>2:=]4@>"))
        // If no app can take the intent, the exception is caught and the dialog is still
        // dismissed.
        try {
            rateDialog.startActivity(Intent.createChooser(selectorIntent, "Send mail..."))
        } catch (e: ActivityNotFoundException) {
        }
        rateDialog.dismiss()
    }
}
