// Stand-in for the ad SDK's load error (the SDK is not rebuilt): its code, message and domain.
package h3

class m_2(private val code: Int, private val message: String, private val domain: String) {
    fun a(): Int = code
    fun b(): String = message
    fun c(): String = domain
}
