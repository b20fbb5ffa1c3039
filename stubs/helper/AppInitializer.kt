// Stand-in for the VPN engine's start-up (not rebuilt here): with no engine there is nothing to set up.
package helper

object AppInitializer {
    fun init() {
    }
}
