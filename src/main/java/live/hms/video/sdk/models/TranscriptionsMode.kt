package live.hms.video.sdk.models

import com.google.gson.annotations.SerializedName

/**
 * Type of TranscriptionsMode.
 */
enum class TranscriptionsMode {
    /**
     * when user request to display live caption.
     */
    @SerializedName("caption")
    CAPTION,

    /**
     * when user request to have live transcription.
     */
    @SerializedName("live")
    LIVE,
}
