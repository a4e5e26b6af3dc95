/*
 * Copies an audio entry's key and its frame and time bounds from the proto entity, using 0 for any
 * missing number; the offsets start as null.
 */
package svga.core

import com.opensource.svgaplayer.proto.AudioEntity

class AudioData(audioItem: AudioEntity) {
    val audioKey: String? = audioItem.audioKey
    val startFrame: Int = audioItem.startFrame ?: 0
    val endFrame: Int = audioItem.endFrame ?: 0
    val startTime: Int = audioItem.startTime ?: 0
    val totalTime: Int = audioItem.totalTime ?: 0
    var offsetTime: Int? = null
    var offsetFrame: Int? = null

}
