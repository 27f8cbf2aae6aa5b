/*
 * A transcription error's optional code and message, as Gson reads them.
 */
package live.hms.video.sdk.models

import com.google.gson.annotations.SerializedName

data class OnTranscriptionError(
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?
)
