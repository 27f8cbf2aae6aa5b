/*
 * Wraps an already initialised Krisp processor and returns the processor itself as the audio
 * processing factory.
 */
package live.hms.video.factories.noisecancellation

import android.util.Log
import hms.webrtc.AudioProcessingFactory
import hms.webrtc.KrispAudioProcessingImpl

// Implementation based on Krisp interface
internal class NoiseCancellationImpl(
    private val krisp: KrispAudioProcessingImpl,
    private val isNoiseCancellationFlagEnabled: () -> Boolean
) : NoiseCancellation {
    override fun getAudioProcessingFactory(enabled: Boolean): AudioProcessingFactory? {
        Log.d(ncLogTag, "Noise Cancellation Loaded!, initial state $enabled, dashboard ${isNoiseCancellationFlagEnabled()}")
        // Goes through the setter below, so the initial state is also gated by the dashboard flag.
        noiseCancellationEnabled = enabled
        return krisp
    }

    /**
     * Krisp is enabled only when the request and the freshly read dashboard flag are both true, so
     * reading this after setting true can still give false.
     */
    override var noiseCancellationEnabled
        get() = krisp.IsEnabled()
        set(value) = krisp.Enable(value && isNoiseCancellationFlagEnabled())
}
