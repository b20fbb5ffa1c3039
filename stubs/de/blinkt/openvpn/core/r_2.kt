// Stand-in for the OpenVPN engine's log (not rebuilt here): q logs an exception.
package de.blinkt.openvpn.core

import android.util.Log

object r_2 {
    fun q(e: Exception) {
        Log.e("OpenVPN", e.toString(), e)
    }
}
