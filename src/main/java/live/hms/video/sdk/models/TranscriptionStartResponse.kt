package live.hms.video.sdk.models

import com.google.gson.annotations.SerializedName

/**
 * Transcription Start Response prototype class
 *
 * @property result result
 */
internal data class TranscriptionStartResponse(
    @SerializedName("result") val result: Result?
)
