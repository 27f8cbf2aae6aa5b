/*
 * Track settings, where audio settings are optional and noise cancellation defaults to off.
 */
package live.hms.video.media.settings

class HMSTrackSettings(
    val audioSettings: HMSAudioTrackSettings? = null
)

class HMSAudioTrackSettings(
    val enableNoiseCancellation: Boolean = false
)
