/*
 * Reports noise cancellation as permanently off. Asking for a factory logs both flags and yields
 * null, and writes to the enabled property are logged and dropped, so reads always return false.
 */
package live.hms.video.factories.noisecancellation

import android.util.Log
import hms.webrtc.AudioProcessingFactory

// Stand-in used when Krisp isn't loaded; provides no audio processing factory
internal class NoiseCancellationFake(
    val libraryPresent: Boolean,
    val enabledFromDashboard: Boolean
) : NoiseCancellation {

    override fun getAudioProcessingFactory(enabled: Boolean): AudioProcessingFactory? {
        Log.w(
            ncLogTag, "Noise Cancellation not loaded. Library added: $libraryPresent, Enabled from dashboard $enabledFromDashboard"
        )
        return null
    }

    override var noiseCancellationEnabled
        get() = false
        set(value) {
            Log.w(ncLogTag, "Ignored because noise cancellation is disabled")
        }
}
