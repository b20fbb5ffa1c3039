/*
 * VPN state listener that, on connect, moves to the UI thread to refresh the country, show the
 * balloon under serversBtn, dismiss it after 2000 ms, and reinitialize the profile. Unlike
 * ShowBalloonAndUpdateCallback, it leaves sentMessage unchanged.
 */
package fast.freevpn.exvpn.hotspot.vpn.proxy.mainApp

import repository.ConfigRepository

private class ShowBalloonCallback(private val activity: HomeActivity) :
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

        }
    }
}
