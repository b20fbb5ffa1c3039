/*
 * VPN state listener that, on connect, moves to the UI thread to refresh the country, show the
 * balloon under serversBtn for two seconds, and reinitialize the profile. It also resets
 * sentMessage to false.
 */
package fast.freevpn.exvpn.hotspot.vpn.proxy.mainApp

import repository.ConfigRepository

class ShowBalloonAndUpdateCallback(private val activity: HomeActivity) :
    ConfigRepository.VpnStateListener {
    override fun onConnected() {
        activity.runOnUiThread {
            showBalloon(activity)

        }
    }

    companion object {
        private fun showBalloon(activity: HomeActivity) {

            activity.refreshCountry()
            // serversBtn!! throws if the button is null, even when no balloon exists.
            activity.balloon?.showAlignBottom(activity.serversBtn!!)
            activity.balloon?.dismissWithDelay(2000L)
            activity.initProfile()
            activity.sentMessage = false
        }
    }
}
