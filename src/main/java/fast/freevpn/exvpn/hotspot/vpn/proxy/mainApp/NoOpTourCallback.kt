/*
 * Implements a_2 with both of its callbacks left empty.
 */
package fast.freevpn.exvpn.hotspot.vpn.proxy.mainApp

import e8.a_2

class NoOpTourCallback : a_2 {
    override fun a() {
        // No-op implementation
    }

    override fun b() {
        // No-op implementation
    }
}
