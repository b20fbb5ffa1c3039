// Stand-in for the OpenVPN engine's status listener (not rebuilt here): with no engine running
// there is no status to listen to, so its set-up only keeps the application context.
package de.blinkt.openvpn.core

import android.content.Context

class o_2 {
    private var context: Context? = null

    fun c(context: Context) {
        this.context = context.applicationContext
    }
}
