/*
 * Plays PCM audio from a raw WAV resource in fixed 10 ms chunks. loadUrl opens the resource, skips
 * the header and computes the chunk size. readNext10ms then fills the caller's buffer one chunk at
 * a time until the data runs out, and close releases the stream. isStarted marks a loaded,
 * readable stream. Each method that touches the stream holds the same lock, so loads, reads and
 * closes don't interleave. start and stop do nothing.
 */
package live.hms.video.media.capturers

import android.content.Context
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicBoolean
import live.hms.video.utils.HMSLogger

class HMSWavCapturer(
    val context : Context,
    private val sampleRate: Int,
    private val numChannels: Int = 1,
    private val bitsPerSample: Int = 16
): HMSCapturer {

    private val TAG = "HMSWavCapturer"
    private var fileInputStream: InputStream? = null
    /**
     * Stays -1 until loadUrl computes it.
     */
    private var bytesPer10ms: Int = -1
    val isStarted =  AtomicBoolean(false)
    private val lock = Any()


    fun loadUrl(rawRes: Int) {
        synchronized(lock) {
            HMSLogger.d(TAG, "loadUrl")
            // Set before validation. The open, header and size checks below reset it when they fail.
            isStarted.set(true)
            try {
                // Closes any previously loaded stream first so reloading doesn't leak it; close
                // failures are ignored.
                fileInputStream?.close()
            } catch (_: Throwable) {}
            fileInputStream = try {
                context.resources.openRawResource(rawRes)
            } catch (e: Exception) {
                isStarted.set(false)
                throw e
            }
            if (fileInputStream == null) {
                throw IllegalStateException("Failed to open raw resource for resource id: $rawRes")
            }
            // Skip the 44-byte WAV header.
            val skipped = fileInputStream!!.skip(44).toInt()
            if (skipped < 44) {
                isStarted.set(false)
                HMSLogger.e(TAG, "Invalid or corrupt WAV file (header too short).")
                throw IllegalArgumentException("Invalid or corrupt WAV file: header too short")
            }
            // For 48000 Hz, 16-bit mono: 48000*2*1*10/1000 = 960 bytes. The header's own format
            // fields are never read, so the constructor values must match the file.
            bytesPer10ms = (sampleRate * (bitsPerSample / 8) * numChannels * 10) / 1000
            if (bytesPer10ms <= 0) {
                isStarted.set(false)
                HMSLogger.e(TAG, "Invalid WAV file: bytesPer10ms <= 0")
                throw IllegalStateException("Invalid WAV file: bytesPer10ms <= 0")
            }
            HMSLogger.d(TAG, "WAV file loaded successfully.")
        }
    }

    override fun start() {
    }

    override fun stop() {
    }

    fun readNext10ms(destBuffer: ByteBuffer): Boolean {
        synchronized(lock) {
            if (!isStarted.get()) {
                HMSLogger.e(TAG, "WAV file not loaded.")
                return false
            }
            // destBuffer must have room for bytesPer10ms bytes, or the put below overflows.
            destBuffer.order(ByteOrder.LITTLE_ENDIAN)
            destBuffer.clear()
            val readBuffer = ByteArray(bytesPer10ms)
            val bytesRead = fileInputStream?.read(readBuffer, 0, bytesPer10ms)?: return false
            // A short read, including -1 at end of stream, ends playback; a trailing partial chunk
            // is dropped.
            if (bytesRead < bytesPer10ms) {
                HMSLogger.d(TAG, "End of WAV file reached.")
                isStarted.set(false)
                return false
            }
            destBuffer.put(readBuffer)
            // Leaves position 0 and limit bytesPer10ms, so the caller sees exactly one chunk.
            destBuffer.flip()
            return true
        }
    }

    fun close() {
        synchronized(lock) {
            HMSLogger.d(TAG, "close")
            // Later reads return false until loadUrl runs again.
            isStarted.set(false)
            try {
                fileInputStream?.close()
            } catch (_: Throwable) {}
        }
    }
}
