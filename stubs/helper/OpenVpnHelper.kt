// Stand-in for the VPN engine's helper (not rebuilt here): stop stops the OpenVPN service.
package helper

import android.content.Context
import android.content.Intent
import de.blinkt.openvpn.core.OpenVPNService

object OpenVpnHelper {
    fun stop(context: Context) {
        context.stopService(Intent(context, OpenVPNService::class.java))
    }
}
