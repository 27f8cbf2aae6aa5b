/*
 * Tests small utilities: the HLS metadata pattern, the diagnostic token callback over real HTTP
 * calls to MockWebServer, SafeVariable's wait for its value, network-type names from telephony
 * constants, and a few platform helper calls, each checked through the object it returns.
 */
package live.hms.video

import android.content.Intent
import android.telephony.TelephonyManager
import android.util.Size
import android.view.SurfaceHolder
import androidx.core.graphics.`ColorKt$$ExternalSyntheticApiModelOutline0` as Outline
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import live.hms.hls_player.MetadataMatcher
import live.hms.video.diagnostics.DiagnosticRoomTokenCallback
import live.hms.video.diagnostics.models.DiagnosticTokenResponse
import live.hms.video.error.HMSException
import live.hms.video.factories.SafeVariable
import live.hms.video.utils.TelephonyUtil
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import okio.NioSystemFileSystemApiModelOutline0
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UtilsTest {

    @Test
    fun metadataMatcherExtractsThePayloadOnlyInTheGivenOrder() {
        val pattern = MetadataMatcher().pattern
        val matcher = pattern.matcher(
            "#EXT-X-DATERANGE:ID=\"1\",START-DATE=\"2026-01-01T00:00:00Z\",DURATION=5,X-100MSLIVE-PAYLOAD=\"hello\""
        )
        // The line matches with ID before START-DATE, and group 1 holds the quoted payload.
        assertTrue(matcher.matches())
        assertEquals("hello", matcher.group(1))
        // Swapping ID and START-DATE makes the whole line fail to match.
        assertFalse(
            pattern.matcher("#EXT-X-DATERANGE:START-DATE=\"2026\",ID=\"1\",DURATION=5,X-100MSLIVE-PAYLOAD=\"hello\"").matches()
        )
    }

    private fun fetchToken(server: MockWebServer, response: MockResponse?): Result<DiagnosticTokenResponse> {
        val url = server.url("/token")
        // A null response shuts the server down first, so the call can't connect.
        if (response == null) server.shutdown() else server.enqueue(response)
        val deferred = CompletableDeferred<DiagnosticTokenResponse>()
        OkHttpClient().newCall(Request.Builder().url(url).build()).enqueue(DiagnosticRoomTokenCallback(deferred))
        // runCatching turns the HMSException that completes the deferred into a failed Result, and
        // the timeout stops a lost callback from hanging the test.
        return runBlocking { withTimeout(10_000) { runCatching { deferred.await() } } }
    }

    /**
     * The cast fails the test if the failure isn't an HMSException.
     */
    private fun Result<*>.error() = exceptionOrNull() as HMSException

    @Test
    fun diagnosticTokenCallbackCompletesFromARealCall() {
        MockWebServer().use { server ->
            assertEquals("abc", fetchToken(server, MockResponse().setBody("{\"token\":\"abc\"}")).getOrThrow().token)
            // A 204 and a 500 both end as HTTPError, with the status as the code.
            for (code in listOf(204, 500)) {
                val error = fetchToken(server, MockResponse().setResponseCode(code)).error()
                assertEquals("HTTPError", error.name)
                assertEquals(code, error.code)
            }
            // A body that isn't JSON, and an empty body, both end as JsonParsingFailed.
            assertEquals("JsonParsingFailed", fetchToken(server, MockResponse().setBody("not json")).error().name)
            assertEquals("JsonParsingFailed", fetchToken(server, MockResponse().setBody("")).error().name)
            // A connection dropped during the body gives EndpointUnreachable, and so does a server
            // that was already shut down.
            val dropped = MockResponse().setBody("{\"token\":\"abc\"}").setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY)
            assertEquals("EndpointUnreachable", fetchToken(server, dropped).error().name)
            assertEquals("EndpointUnreachable", fetchToken(server, null).error().name)
        }
    }

    @Test
    fun safeVariableWaitsForItsBackgroundThread() = runBlocking {
        val variable = SafeVariable<String>()
        // The get starts before initialize and has to wait for it.
        val value = async { variable.get() }
        variable.initialize { Thread.currentThread().name }
        // The value is computed on the variable's own named thread, not on the caller's.
        assertEquals("safe-variable-thread", withTimeout(10_000) { value.await() })
        // After reset, a new initialize supplies a fresh value.
        variable.reset()
        variable.initialize { "second" }
        assertEquals("second", withTimeout(10_000) { variable.get() })
    }

    @Test
    fun networkTypes() {
        assertEquals("LTE", TelephonyUtil.getNetworkType(TelephonyManager.NETWORK_TYPE_LTE))
        assertEquals("5G", TelephonyUtil.getNetworkType(TelephonyManager.NETWORK_TYPE_NR))
        // IWLAN is reported as WIFI, and a code that isn't listed as UNKNOWN.
        assertEquals("WIFI", TelephonyUtil.getNetworkType(TelephonyManager.NETWORK_TYPE_IWLAN))
        assertEquals("UNKNOWN", TelephonyUtil.getNetworkType(12345))
    }

    @Test
    fun outlinedPlatformCallsBuildTheirObjects() {
        assertEquals("id", Outline.m("id", "name", 3).id)
        assertEquals("work", Outline.m(Intent("work")).intent.action)
        assertEquals(null, Outline.m(Size(4, 2), SurfaceHolder::class.java).surface)
        val callback = object : android.telephony.TelephonyCallback() {}
        assertEquals(callback, NioSystemFileSystemApiModelOutline0.asTelephonyCallback(callback))
        val classValue = object : ClassValue<String>() {
            override fun computeValue(type: Class<*>) = type.simpleName
        }
        // getFromCache returns the ClassValue's computed value for the class, here its simple
        // name.
        assertEquals("String", NioSystemFileSystemApiModelOutline0.getFromCache(classValue, String::class.java))
    }
}
