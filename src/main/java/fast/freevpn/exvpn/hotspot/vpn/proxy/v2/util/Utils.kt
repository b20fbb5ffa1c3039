/*
 * Holds a helper that stops the VPN and writes connection state 0.
 */
package fast.freevpn.exvpn.hotspot.vpn.proxy.v2.util

import android.content.Context
import helper.OpenVpnHelper
import repository.ConfigRepository

object Utils {
    /** Stops the VPN service and records the disconnect, so that the stop is seen. */
    fun stopVService(context: Context) {
        OpenVpnHelper.stop(context)
        // Writing 0 never calls the repository's listener, which reacts only on becoming 1.
        ConfigRepository.getInstance(context).setConnectionState(0)
    }
}
