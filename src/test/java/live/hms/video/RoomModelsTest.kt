/*
 * Tests the room models against one SDKStore that holds a host role and a local peer.
 * SearchPeerResponse resolves peers through the store, HmsTranscript looks up its peer at each
 * access, Transcriptions copy from notifications or from each other, leaderboard responses map to
 * the public shape, and recording and streaming states map to public enums.
 */
package live.hms.video

import live.hms.video.polls.network.HMSPollLeaderboardResponse
import live.hms.video.sdk.SDKStore
import live.hms.video.sdk.models.HMSLocalPeer
import live.hms.video.sdk.models.HMSNotifications
import live.hms.video.sdk.models.HMSPeerType
import live.hms.video.sdk.models.HMSRemotePeer
import live.hms.video.sdk.models.SearchPeerResponse
import live.hms.video.sdk.models.TranscriptionStartResponse
import live.hms.video.sdk.models.TranscriptionState
import live.hms.video.sdk.models.TranscriptionStopResponse
import live.hms.video.sdk.models.Transcriptions
import live.hms.video.sdk.models.TranscriptionsMode
import live.hms.video.sdk.models.enums.HMSRecordingState
import live.hms.video.sdk.models.enums.HMSStreamingState
import live.hms.video.sdk.models.role.HMSRole
import live.hms.video.sdk.peerlist.models.BeamRecordingStates
import live.hms.video.sdk.peerlist.models.BeamStreamingStates
import live.hms.video.sdk.transcripts.HmsTranscript
import live.hms.video.utils.GsonUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class RoomModelsTest {
    private val host = HMSRole("host")
    private val local = HMSLocalPeer("local", null, "Me", host, 1L)
    private val store = SDKStore().apply {
        setRoles(listOf(host))
        addPeer(local)
    }

    /**
     * Parses with the shared Gson instance, taking the target class from the reified type.
     */
    private inline fun <reified T> parse(json: String): T = GsonUtils.gson.fromJson(json, T::class.java)

    private fun search(json: String) = parse<SearchPeerResponse>(json).toPeer(store)

    @Test
    fun searchedPeersComeFromTheStore() {
        // The local id returns the stored local peer itself, even though the role named in the
        // JSON doesn't exist.
        assertSame(local, search("""{"peer_id":"local","role":"nobody","name":"Me"}"""))
        // Any other id builds a new remote peer whose role is the stored host object.
        val remote = search("""{"peer_id":"p2","role":"host","name":"Ann"}""") as HMSRemotePeer
        assertEquals("p2" to "Ann", remote.peerID to remote.name)
        assertSame(host, remote.hmsRole)
        // With no type key the peer defaults to REGULAR, and "sip" maps to SIP.
        assertEquals(HMSPeerType.REGULAR, remote.type)
        assertEquals(HMSPeerType.SIP, search("""{"peer_id":"p3","role":"host","name":"Sip","type":"sip"}""")!!.type)
        // An unknown role or a missing peer_id gives null instead of a peer.
        assertNull(search("""{"peer_id":"p4","role":"guest","name":"Bob"}"""))
        assertNull(search("""{"role":"host","name":"Bob"}"""))
    }

    @Test
    fun transcriptPeerFollowsTheStore() {
        val transcript = parse<HmsTranscript>("""{"start":0,"end":5,"transcript":"hi","peer_id":"p2","final":true}""")
        // The transcript looks up its peer in the store on each read, so it follows later
        // additions and removals.
        transcript.store = store
        assertNull(transcript.peer)
        val peer = HMSRemotePeer("p2", null, "Ann", host, 2L)
        store.addPeer(peer)
        assertSame(peer, transcript.peer)
        store.removePeer("p2")
        assertNull(transcript.peer)
    }

    @Test
    fun transcriptionsMirrorTheirUpdates() {
        val notification = parse<HMSNotifications.OnTranscriptionUpdate>(
            """{"error":{"code":400,"message":"bad"},"started_at":1,"stopped_at":2,"updated_at":3,
               "initialised_at":4,"state":"initialised","mode":"caption","peer":{"peer_id":"p1"}}"""
        )
        val transcriptions = Transcriptions()
        // Every field is copied; the state "initialised" maps to INITIALIZED, and peer_id is kept
        // in _peerId.
        transcriptions.update(notification)
        with(transcriptions) {
            assertEquals(listOf(1L, 2L, 3L, 4L), listOf(startedAt, stoppedAt, updatedAt, initialisedAt))
            assertEquals(400 to "bad", error!!.code to error!!.message)
            assertEquals(TranscriptionState.INITIALIZED to TranscriptionsMode.CAPTION, state to mode)
            assertEquals("p1", _peerId)
        }
        val copy = Transcriptions()
        copy.update(transcriptions)
        assertEquals(transcriptions.startedAt to "p1", copy.startedAt to copy._peerId)
        // An update holding only state and mode sets every other field to null instead of leaving
        // it, and the copy below then carries those nulls over.
        transcriptions.update(parse<HMSNotifications.OnTranscriptionUpdate>("""{"state":"failed","mode":"live"}"""))
        assertEquals(TranscriptionState.FAILED to TranscriptionsMode.LIVE, transcriptions.state to transcriptions.mode)
        copy.update(transcriptions)
        assertEquals(listOf(null, null, null), listOf(copy._peerId, copy.startedAt, copy.error))
        // Start and stop responses wrap the success flag in a result object.
        assertEquals(true, parse<TranscriptionStartResponse>("""{"result":{"success":true}}""").result!!.success)
        assertEquals(false, parse<TranscriptionStopResponse>("""{"result":{"success":false}}""").result!!.success)
    }

    @Test
    fun leaderboardMapsEntriesAndSummary() {
        // 4294967297 is 2^32 + 1, and the summary's Int keeps only its low 32 bits, which gives
        // the 1 asserted below.
        val response = parse<HMSPollLeaderboardResponse>(
            """{"poll_id":"poll","last":true,"total_users":4294967297,"voted_users":3,"correct_users":2,
               "avg_time":1500,"avg_score":2.5,"questions":[{"position":1,"score":10,"total_responses":3,
               "correct_responses":2,"duration":900,"peer":{"peer_id":"p1","user_id":"u1","username":"Ann"}}]}"""
        ).mapToPollLeaderboardResponse()
        // Each question becomes one leaderboard entry.
        val entry = response.leaderboard!!.single()
        assertEquals(listOf(1L, 10L, 3L, 2L, 900L), listOf(entry.position, entry.score, entry.totalResponse, entry.correctResponses, entry.duration))
        assertEquals("Ann", entry.pollPeer!!.username)
        with(response.summary) {
            assertEquals(listOf(1, 3, 2), listOf(totalUsers, votedUsers, correctUsers))
            assertEquals(1500L to 2.5f, avgTime to avgScore)
        }
        assertEquals(true, response.last)
        // With no questions key, the leaderboard stays null rather than empty.
        assertNull(parse<HMSPollLeaderboardResponse>("""{"poll_id":"poll"}""").mapToPollLeaderboardResponse().leaderboard)
    }

    @Test
    fun beamStatesMapToPublicStates() {
        // Each beam state maps, in declaration order, to the public state at the same index.
        assertEquals(
            listOf(HMSRecordingState.NONE, HMSRecordingState.STARTING, HMSRecordingState.PAUSED, HMSRecordingState.RESUMED,
                HMSRecordingState.STARTED, HMSRecordingState.STOPPED, HMSRecordingState.FAILED),
            BeamRecordingStates.values().map { it.toHMSRecordingState() }
        )
        assertEquals(
            listOf(HMSStreamingState.NONE, HMSStreamingState.STARTING, HMSStreamingState.STARTED, HMSStreamingState.STOPPED, HMSStreamingState.FAILED),
            BeamStreamingStates.values().map { it.toHMSStreamingState() }
        )
    }
}
