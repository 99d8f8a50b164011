/*
 * Anything that has an optional video URL.
 */
package taldarel.model

interface Video {
    val url: String?
}
