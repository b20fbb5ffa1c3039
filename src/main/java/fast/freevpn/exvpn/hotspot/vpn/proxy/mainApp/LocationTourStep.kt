/*
 * Tour step whose a puts the activity's tour_location string into the custom_text view of the
 * given view; b does nothing.
 */
package fast.freevpn.exvpn.hotspot.vpn.proxy.mainApp

import android.view.View
import android.widget.TextView
import e8.b_2
import fast.freevpn.exvpn.hotspot.vpn.proxy.R

class LocationTourStep(private val view: View, private val activity: HomeActivity) : b_2 {
    override fun a() {
        view.findViewById<TextView>(R.id.custom_text).text = activity.getString(R.string.tour_location)
    }

    override fun b() {
    }
}
