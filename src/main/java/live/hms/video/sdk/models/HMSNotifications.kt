/*
 * Gson models for transcription update notifications. An update carries optional timestamps,
 * state, mode, error and the peer given by id; all are nullable, so absent keys read as null.
 */
package live.hms.video.sdk.models

import com.google.gson.annotations.SerializedName

internal class HMSNotifications {
    data class Peer(
        @SerializedName("peer_id") val peerId: String
    )

    data class OnTranscriptionUpdate(
        @SerializedName("error") val error: OnTranscriptionError?,
        @SerializedName("started_at") val startedAt: Long?,
        @SerializedName("stopped_at") val stoppedAt: Long?,
        @SerializedName("updated_at") val updatedAt: Long?,
        @SerializedName("initialised_at") val initialisedAt: Long?,
        @SerializedName("state") val state: TranscriptionState?,
        @SerializedName("mode") val mode: TranscriptionsMode?,
        @SerializedName("peer") val peer: Peer?
    )
}
