/*
 * On an ad load error, calls b, a and c on it and discards their results.
 */
package fast.freevpn.exvpn.hotspot.vpn.proxy.mainApp

import h3.c_2
import h3.m_2

private class AdLoadErrorListener : c_2() {
    override fun G(loadAdError: m_2) {
        loadAdError.b()
        loadAdError.a()
        loadAdError.c()
    }
}
