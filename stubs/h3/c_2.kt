// Stand-in for the ad SDK's load listener (the SDK is not rebuilt): G receives a load error.
package h3

open class c_2 {
    open fun G(loadAdError: m_2) {
    }
}
