/*
 * Used by RatingTest to build the expected feedback address from an encoded literal.
 */
package app.util

/**
 * Not the app's decoder: by the project's rule its hidden strings stay hidden, so decode hands its
 * argument back unchanged.
 */
object StringDecoder {
    fun decode(encoded: String): String = encoded
}
