/*
 * Holds one playable media entry: its URL, optional request headers, start position, and read-only
 * playback and display flags.
 */
package media

open class PlayableItem(
    val url: String,
    val headers: Map<String, String>?,
    val startPosition: Long,
    val autoPlay: Boolean,
    val looping: Boolean,
    val seekable: Boolean,
    val isAd: Boolean,
    val label: String,
    val showLabel: Boolean,
    val showControls: Boolean,
    val fullscreen: Boolean
)
