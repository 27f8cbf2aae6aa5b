/*
 * A leaderboard row as Gson reads it, with each field mapped from its snake_case key; every field
 * is nullable, so keys missing from the JSON stay null.
 */
package live.hms.video.polls.network

import com.google.gson.annotations.SerializedName

data class LeaderboardQuestion(
    @SerializedName("position")
    val position: Long?,
    @SerializedName("score")
    val score: Int?,
    @SerializedName("total_responses")
    val totalResponse: Long?,
    @SerializedName("correct_responses")
    val correctResponses: Long?,
    @SerializedName("duration")
    val duration: Long?,
    @SerializedName("peer")
    val pollPeer: HMSPollLeaderboardPeer?
)
