/*
 * The base for video tracks, pairing a track id with its underlying video track.
 */
package live.hms.video.media.tracks

import hms.webrtc.VideoTrack

abstract class HMSVideoTrack(
    val trackId: String,
    val videoTrack: VideoTrack
)
