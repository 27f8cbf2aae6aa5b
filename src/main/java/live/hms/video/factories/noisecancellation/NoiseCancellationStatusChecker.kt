/*
 * Decides whether noise cancellation can run: the model asset must exist and two lazily supplied
 * settings must both be true. The factory uses libraryPresent, enabledFromDashboard and
 * getModelStream to choose between the real and fake implementations. Availability and the choice
 * of WebRTC suppression come from the same checks.
 */
package live.hms.video.factories.noisecancellation

import android.content.Context
import java.io.InputStream

internal class NoiseCancellationStatusChecker(
    context: Context,
    private val isFlagEnabled: () -> Boolean?,
    private val isEnabledFromTemplate: () -> Boolean?,
) {

    private val modelPath = "hms/"

    private val modelName = "100ms_noise_cancellation_model"

    // Looked up once, on first use
    val libraryPresent: Boolean by lazy {
        // A null listing, for example a missing folder, counts as not present.
        context.resources.assets.list(modelPath)?.contains(modelName) ?: false
    }

    fun enabledFromDashboard(): Boolean {
        return enabledFromDashboardInternal()
    }

    private fun enabledFromDashboardInternal(): Boolean {
        // Null from either supplier counts as false; for example, flag true and template null
        // gives false.
        return (isFlagEnabled() == true && isEnabledFromTemplate() == true)
    }

    /**
     * Opens the model asset; the caller must close the stream
     */
    fun getModelStream(context: Context): InputStream {
        return context.resources.assets.open(modelPath + modelName)
    }

    fun isNoiseCancellationAvailable(): AvailabilityStatus {
        return when {
            // A missing model is reported ahead of the dashboard reason.
            !libraryPresent -> AvailabilityStatus.NotAvailable("Add the import for live.100ms:hms-noise-cancellation-android:\$version to enable noise cancellation.")
            else -> when (enabledFromDashboardInternal()) {
                true -> AvailabilityStatus.Available
                false -> AvailabilityStatus.NotAvailable("Noise Cancellation is disabled in the 100ms dashboard. Enable it there to turn it on.")
            }
        }
    }

    fun enableWebrtcNoiseSuppression(): Boolean {
        // WebRTC's own suppression is requested exactly when Krisp isn't available, whether the
        // model is missing or the dashboard setting is off.
        return isNoiseCancellationAvailable() != AvailabilityStatus.Available
    }
}
