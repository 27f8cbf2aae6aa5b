/*
 * Loads a noise-cancellation engine for a given Android context.
 */
package live.hms.video.factories.noisecancellation

import android.content.Context

internal interface NoiseCancellationFactory {
    fun jniLoad(context: Context): NoiseCancellation
}
