package live.hms.video.sdk.models

import com.google.gson.annotations.SerializedName

/**
 * Transcription Stop Response prototype class
 *
 * @property result result
 */
internal data class TranscriptionStopResponse(
    @SerializedName("result") val result: Result?
)
