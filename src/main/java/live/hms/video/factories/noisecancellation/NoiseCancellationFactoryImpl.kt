/*
 * Builds the noise-cancellation object used for audio processing. If the checker finds the model
 * asset, it reads the model bytes, initialises a Krisp processor with them and wraps it in
 * NoiseCancellationImpl. If the asset is missing, or any step throws, it returns
 * NoiseCancellationFake carrying both flags.
 */
package live.hms.video.factories.noisecancellation

import android.content.Context
import android.util.Log
import hms.webrtc.KrispAudioProcessingImpl
import java.io.InputStream

internal class NoiseCancellationFactoryImpl(private val noiseCancellationStatusChecker: NoiseCancellationStatusChecker) :
    NoiseCancellationFactory {

    override fun jniLoad(context: Context): NoiseCancellation {
        val libraryPresent = noiseCancellationStatusChecker.libraryPresent
        val enabledFromDashboard = noiseCancellationStatusChecker.enabledFromDashboard()
        Log.d("KrispLoading", "Present: Library $libraryPresent, Dashboard $enabledFromDashboard ")
        return if (libraryPresent) {
            var input: InputStream? = null
            try {
                input = noiseCancellationStatusChecker.getModelStream(context)
                val data = input.readBytes()
                val krispAudioProcessing = KrispAudioProcessingImpl()
                krispAudioProcessing.InitWithData(data, "libkrisp-audio-sdk.so")
                // This is a function reference, not a captured value, so the dashboard setting is
                // re-read on every enable request instead of being frozen at load time.
                val isEnabled = noiseCancellationStatusChecker::enabledFromDashboard
                NoiseCancellationImpl(krispAudioProcessing, isEnabled)
            } catch (e: Exception) {
                // Any failure reading the model or initialising Krisp is logged and yields a fake
                // that reports the real library and dashboard flags.
                Log.e("KrispLoading", "Failed to load noise cancellation", e)
                NoiseCancellationFake(libraryPresent, enabledFromDashboard)
            } finally {
                // Runs on both success and failure. input stays null if opening the asset itself
                // threw.
                input?.close()
            }
        } else {
            NoiseCancellationFake(libraryPresent, enabledFromDashboard)
        }
    }
}
