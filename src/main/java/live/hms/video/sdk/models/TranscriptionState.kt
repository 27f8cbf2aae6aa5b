package live.hms.video.sdk.models

import com.google.gson.annotations.SerializedName

/**
 * Type of Transcription State.
 */
enum class TranscriptionState {
    /**
     * when Transcriptions is started.
     */
    @SerializedName("started")
    STARTED,

    /**
     * when Transcriptions is stopped
     */
    @SerializedName("stopped")
    STOPPED,

    /**
     * when Transcriptions is initialized
     */
    @SerializedName("initialised")
    INITIALIZED,

    /**
     * when Transcriptions is failed
     */
    @SerializedName("failed")
    FAILED,
}
