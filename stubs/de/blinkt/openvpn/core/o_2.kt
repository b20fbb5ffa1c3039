// Stand-in for the OpenVPN engine's status listener (not rebuilt here): with no engine running
// there is no status to listen to, so its set-up has nothing to do.
package de.blinkt.openvpn.core

import android.content.Context

class o_2 {
    fun c(context: Context) {
    }
}
