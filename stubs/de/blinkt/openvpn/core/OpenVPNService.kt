// Stand-in for the OpenVPN engine's service, which is not rebuilt here: it runs no tunnel, and
// its binder stops the service when asked to stop the VPN.
package de.blinkt.openvpn.core

import android.app.Service
import android.content.Intent
import android.os.IBinder

class OpenVPNService : Service() {
    private val binder = object : d_2.a_2() {
        override fun e0(replaceConnection: Boolean) {
            stopSelf()
        }

        override fun I7(stopped: Boolean) {
            stopSelf()
        }
    }

    /**
     * Any intent, even null, binds; OpenVPN requires START_SERVICE.
     */
    override fun onBind(intent: Intent?): IBinder = binder
}
