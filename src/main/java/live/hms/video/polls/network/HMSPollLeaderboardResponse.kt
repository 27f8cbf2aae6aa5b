/*
 * Holds a poll leaderboard response that Gson reads from snake_case JSON keys, and converts it
 * into the SDK's PollLeaderboardResponse. Each question entry becomes an HMSPollLeaderboardEntry,
 * and the aggregate counts are gathered into an HMSPollLeaderboardSummary.
 */
package live.hms.video.polls.network

import com.google.gson.annotations.SerializedName

data class HMSPollLeaderboardResponse(
    @SerializedName("poll_id")
    val pollId: String,
    @SerializedName("last")
    val last: Boolean?,
    @SerializedName("questions")
    val leaderboard: List<LeaderboardQuestion>?,
    @SerializedName("total_users")
    val totalUsers: Long?,
    @SerializedName("voted_users")
    val votedUsers: Long?,
    @SerializedName("correct_users")
    val correctUsers: Long?,
    @SerializedName("avg_time")
    val avgTime: Long?,
    @SerializedName("avg_score")
    val avgScore: Float?
) {

    /**
     * A null question list stays null rather than becoming empty, but the summary is always built.
     * The user counts are narrowed from Long to Int with toInt, which keeps only the low 32 bits
     * of larger values.
     */
    fun mapToPollLeaderboardResponse(): PollLeaderboardResponse {
        return PollLeaderboardResponse(
            leaderboard = leaderboard?.map {
                HMSPollLeaderboardEntry(
                    position = it.position,
                    score = it.score?.toLong(),
                    totalResponse = it.totalResponse,
                    correctResponses = it.correctResponses,
                    duration = it.duration,
                    pollPeer = it.pollPeer
                )
            },
            summary = HMSPollLeaderboardSummary(
                totalUsers = totalUsers?.toInt(),
                votedUsers = votedUsers?.toInt(),
                correctUsers = correctUsers?.toInt(),
                avgTime =avgTime,
                avgScore = avgScore
            ),
            last = last
        )
    }

}
