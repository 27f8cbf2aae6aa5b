/*
 * A loaded noise-cancellation engine: it yields an audio processing factory or null, and holds an
 * enabled switch.
 */
package live.hms.video.factories.noisecancellation

import hms.webrtc.AudioProcessingFactory

internal const val ncLogTag = "NoiseCancellation"

internal interface NoiseCancellation {
    fun getAudioProcessingFactory(enabled: Boolean): AudioProcessingFactory?

    var noiseCancellationEnabled: Boolean
}
