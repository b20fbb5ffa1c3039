// Stand-in for the OpenVPN engine's binder interface (not rebuilt here): the calls ForceDC makes.
package de.blinkt.openvpn.core

import android.os.Binder
import android.os.IBinder

interface d_2 {
    fun e0(replaceConnection: Boolean)
    fun I7(stopped: Boolean)

    /** A binder in this process that is itself the interface. */
    abstract class a_2 : Binder(), d_2 {
        companion object {
            fun i0(binder: IBinder): d_2 = binder as d_2
        }
    }
}
