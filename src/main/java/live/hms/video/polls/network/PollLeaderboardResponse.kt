/*
 * Public leaderboard models: a response with an optional list of entries, a required summary and
 * an optional last flag. Each entry mirrors LeaderboardQuestion, except that its score is a Long
 * rather than an Int.
 */
package live.hms.video.polls.network

import com.google.gson.annotations.SerializedName

data class PollLeaderboardResponse(
    val leaderboard: List<HMSPollLeaderboardEntry>?,
    val summary: HMSPollLeaderboardSummary,
    val last: Boolean?
)

data class HMSPollLeaderboardEntry(
    val position: Long?,
    val score: Long?,
    val totalResponse: Long?,
    val correctResponses: Long?,
    val duration: Long?,
    val pollPeer: HMSPollLeaderboardPeer?
)

data class HMSPollLeaderboardSummary(
    val totalUsers: Int?,
    val votedUsers: Int?,
    val correctUsers: Int?,
    val avgTime: Long?,
    val avgScore: Float?
)

/**
 * Only this class maps snake_case JSON keys here, the same ones as LeaderboardQuestion's peer
 * field.
 */
data class HMSPollLeaderboardPeer(
    @SerializedName("peer_id")
    val peerId: String?,
    @SerializedName("user_id")
    val userId: String?,
    @SerializedName("username")
    val username: String?
)
