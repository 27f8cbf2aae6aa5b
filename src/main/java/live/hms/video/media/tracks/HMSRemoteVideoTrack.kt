/*
 * A remote track carries its SSRC, the sender's simulcast layer definitions (an empty list by
 * default) and the layer currently received. That layer's setter is internal, so only this module,
 * for example VideoTrackManager's selection, changes it.
 */
package live.hms.video.media.tracks

import hms.webrtc.VideoTrack

enum class HMSSimulcastLayer {
    HIGH,
    MID,
    LOW
}

/**
 * One layer that the sender publishes, at its resolution.
 */
data class HMSSimulcastLayerDefinition(
    val layer: HMSSimulcastLayer,
    val width: Int,
    val height: Int
)

class HMSRemoteVideoTrack(
    trackId: String,
    videoTrack: VideoTrack,
    val ssrc: Long,
    val layers: List<HMSSimulcastLayerDefinition> = emptyList()
) : HMSVideoTrack(trackId, videoTrack) {

    /**
     * The layer this client receives; null until one is chosen.
     */
    var layer: HMSSimulcastLayer? = null
        internal set
}
