/*
 * Robolectric tests for noise cancellation loading, availability, event reporting and WAV capture.
 * The status checker reads flag and template through lambdas, so a test changes them between calls
 * to flip availability, and withoutModel gives a context from which the model asset can't be read.
 */
package live.hms.video

import android.content.Context
import android.content.ContextWrapper
import android.content.res.AssetManager
import android.content.res.Resources
import hms.webrtc.KrispAudioProcessingImpl
import java.nio.ByteBuffer
import live.hms.video.events.AnalyticsEvent
import live.hms.video.events.AnalyticsEventFactory
import live.hms.video.factories.noisecancellation.AvailabilityStatus
import live.hms.video.factories.noisecancellation.NoiseCancellationFactoryImpl
import live.hms.video.factories.noisecancellation.NoiseCancellationFake
import live.hms.video.factories.noisecancellation.NoiseCancellationStatusChecker
import live.hms.video.media.capturers.HMSWavCapturer
import live.hms.video.media.settings.HMSAudioTrackSettings
import live.hms.video.media.settings.HMSTrackSettings
import live.hms.video.sdk.NoiseCancellationReportingUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AudioTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Both are read through lambdas; for availability, null counts the same as false.
     */
    private var flag: Boolean? = true
    private var template: Boolean? = true

    /** A context without the model asset, as when the noise cancellation library isn't added. */
    private val withoutModel = object : ContextWrapper(context) {
        // An AssetManager built empty holds no model asset, while display metrics and
        // configuration stay those of the real context.
        private val resources = Resources(AssetManager(), context.resources.displayMetrics, context.resources.configuration)
        override fun getResources() = resources
    }

    private fun checker(context: Context = this.context) = NoiseCancellationStatusChecker(context, { flag }, { template })

    @Test
    fun loadGivesKrispWhenTheModelIsThereElseTheFake() {
        val loaded = NoiseCancellationFactoryImpl(checker()).jniLoad(context)
        // The cast fails the test unless a real KrispAudioProcessingImpl comes back when the model
        // exists.
        val krisp = loaded.getAudioProcessingFactory(true) as KrispAudioProcessingImpl
        assertTrue(krisp.IsEnabled() && loaded.noiseCancellationEnabled)
        // Once template is false, a request to enable leaves both the wrapper and the
        // KrispAudioProcessingImpl disabled.
        template = false
        loaded.noiseCancellationEnabled = true
        assertFalse(krisp.IsEnabled() || loaded.noiseCancellationEnabled)

        // Without the model in the checker's context, the engine has no processing factory and
        // refuses to turn on.
        val fake = NoiseCancellationFactoryImpl(checker(withoutModel)).jniLoad(context)
        assertNull(fake.getAudioProcessingFactory(true))
        fake.noiseCancellationEnabled = true
        assertFalse(fake.noiseCancellationEnabled)

        // The checker can see the model but the load context can't, and loading still yields the
        // fake.
        val unreadable = NoiseCancellationFactoryImpl(checker()).jniLoad(withoutModel)
        assertTrue(unreadable is NoiseCancellationFake)
    }

    @Test
    fun availabilityNeedsTheModelAndBothDashboardFlags() {
        val missing = checker(withoutModel).isNoiseCancellationAvailable() as AvailabilityStatus.NotAvailable
        assertTrue(missing.reason.startsWith("Add the import"))
        assertSame(AvailabilityStatus.Available, checker().isNoiseCancellationAvailable())
        // WebRTC's own noise suppression is off while noise cancellation is available, and on in
        // every unavailable case below.
        assertFalse(checker().enableWebrtcNoiseSuppression())
        // Each pair makes one value false or null while the other is true, and each must give a
        // reason that mentions the dashboard.
        for ((f, t) in listOf(false to true, true to null, null to true)) {
            flag = f
            template = t
            val status = checker().isNoiseCancellationAvailable() as AvailabilityStatus.NotAvailable
            assertTrue(status.reason.contains("dashboard"))
            assertTrue(checker().enableWebrtcNoiseSuppression())
        }
    }

    @Test
    fun reportingSendsStateChangesAndTheDuration() {
        val sent = mutableListOf<AnalyticsEvent>()
        val settings = HMSTrackSettings(HMSAudioTrackSettings(enableNoiseCancellation = true))
        val reporting = NoiseCancellationReportingUseCase(settings, checker()) { sent += it }
        val enabled = AnalyticsEventFactory.noiseCancellationStats(enabled = true)
        val disabled = AnalyticsEventFactory.noiseCancellationStats(enabled = false)

        // A second join in the same state sends nothing, so only state changes produce events.
        reporting.peerJoined(true, settings)
        reporting.peerJoined(true, settings)
        assertEquals(listOf(enabled), sent)
        Thread.sleep(5)
        // getReport sends the disabled event and returns the duration event instead of sending it.
        val report = reporting.getReport()!!
        assertEquals(listOf(enabled, disabled), sent)
        assertTrue(report.properties["duration"] as Long >= 5)
        reporting.reset()
        assertNull(reporting.getReport())

        // Gaining a WebRTC role from no earlier role turns reporting on, and losing it turns
        // reporting off, each with one event.
        reporting.localPeerRoleChanged(isWebrtcPeer = true, wasWebrtcPeer = null, joined = true)
        reporting.localPeerRoleChanged(isWebrtcPeer = false, wasWebrtcPeer = true, joined = true)
        assertEquals(listOf(enabled, disabled, enabled, disabled), sent)

        // Without the model, reporting neither sends nor reports anything, so sent keeps its four
        // events.
        val unavailable = NoiseCancellationReportingUseCase(settings, checker(withoutModel)) { sent += it }
        unavailable.peerJoined(true, settings)
        assertNull(unavailable.getReport())
        assertEquals(4, sent.size)
    }

    @Test
    fun wavCapturerReadsTenMillisecondChunksAfterTheHeader() {
        // 1000 Hz, mono, 16 bits: 20 bytes each 10 ms; the file holds the bytes 0 to 49 after its header.
        val capturer = HMSWavCapturer(context, 1000)
        // At 64 bytes the buffer is larger than one 20-byte chunk, so remaining() shows the chunk
        // size.
        val buffer = ByteBuffer.allocate(64)
        capturer.loadUrl(R.raw.tone)
        for (chunk in 0..1) {
            assertTrue(capturer.readNext10ms(buffer))
            assertEquals(20, buffer.remaining())
            // Each chunk's first byte is its offset into the data: 0 for the first chunk, then 20.
            assertEquals(chunk * 20, buffer.get(0).toInt())
        }
        // Only bytes 40 to 49 remain, less than a whole chunk, so the third read fails.
        assertFalse(capturer.readNext10ms(buffer))
        capturer.loadUrl(R.raw.tone)
        capturer.close()
        assertFalse(capturer.readNext10ms(buffer))
        // A truncated file is rejected on load, and the capturer still has nothing to read
        // afterwards.
        assertThrows(IllegalArgumentException::class.java) { capturer.loadUrl(R.raw.truncated) }
        assertFalse(capturer.readNext10ms(buffer))
    }
}
