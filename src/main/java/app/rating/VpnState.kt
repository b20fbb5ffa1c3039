/*
 * Lists the VPN's states; only Disconnected is declared, and HomeScreenTest expects App.vpnState
 * to start there.
 */
package app.rating

enum class VpnState {
    Disconnected
}
