package live.hms.video.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import hms.webrtc.VideoFrame
import io.github.crow_misia.libyuv.RowStride
import io.github.crow_misia.libyuv.Yuv
import java.nio.ByteBuffer

class VideoFrameToBitmapConverter {

    companion object {
        private const val TAG = "VideoFrameToBitmapConverter"

        /**
         * Converts a VideoFrame to a Bitmap
         * VideoFrame -> I420Buffer -> ARGB -> Bitmap
         *
         * @param videoFrame The VideoFrame to convert
         * @param applyRotation Whether to apply the rotation information from the VideoFrame
         * @return A Bitmap representation of the VideoFrame, or null if conversion failed
         */
        fun convertToBitmap(videoFrame: VideoFrame, applyRotation: Boolean = true): Bitmap? {
            // A null conversion returns before any buffer is held, so there is nothing to release.
            val buffer = videoFrame.buffer.toI420() ?: return null

            try {
                val rotation = if (applyRotation) videoFrame.rotation else 0
                val bitmap = convertI420ToArgb(buffer)

                // The rotated bitmap is a new bitmap. The unrotated one is still returned when
                // rotation is 0 or skipped.
                return if (applyRotation && rotation != 0) {
                    rotateBitmap(bitmap, rotation)
                } else {
                    bitmap
                }
            } catch (e: Exception) {
                HMSLogger.e(TAG, "Error converting VideoFrame to Bitmap", e)
                return null
            } finally {
                // Runs on success and on exception alike. The Bitmap keeps its own copy of the
                // pixels, so releasing here is fine.
                buffer.release()
            }
        }

        private fun convertI420ToArgb(i420Buffer: VideoFrame.I420Buffer): Bitmap {
            val width = i420Buffer.width
            val height = i420Buffer.height

            // Extract Y, U, and V data directly from the buffer
            val y = i420Buffer.dataY
            val u = i420Buffer.dataU
            val v = i420Buffer.dataV

            val rowStrideY = RowStride(i420Buffer.strideY)
            val rowStrideU = RowStride(i420Buffer.strideU)
            val rowStrideV = RowStride(i420Buffer.strideV)

            // Create output buffer for ARGB data
            val argbBuffer = ByteBuffer.allocateDirect(width * height * 4)
            // No row padding, so the buffer matches the bitmap row by row.
            val rowStrideArgb = RowStride(width * 4)

            // V and U planes are passed swapped so the output byte order matches Android's ARGB_8888
            Yuv.convertI420ToARGB(
                y,
                rowStrideY,
                0,
                v,
                rowStrideV,
                0,
                u,
                rowStrideU,
                0,
                argbBuffer,
                rowStrideArgb,
                0,
                width,
                height
            )

            // Convert ARGB buffer to Bitmap
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.copyPixelsFromBuffer(argbBuffer)

            return bitmap
        }

        /**
         * Rotates the bitmap according to the rotation value
         *
         * @param bitmap The bitmap to rotate
         * @param rotation Rotation in degrees
         * @return Rotated bitmap
         */
        private fun rotateBitmap(bitmap: Bitmap, rotation: Int): Bitmap {
            if (rotation == 0) return bitmap

            val matrix = Matrix()
            matrix.postRotate(rotation.toFloat())

            // filter=true smooths the resampling. For 90 or 270 degrees the result's width and
            // height are swapped.
            return Bitmap.createBitmap(
                bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
            )
        }

        private fun getByteArrayFromByteBuffer(byteBuffer: ByteBuffer): ByteArray {
            val bytesArray = ByteArray(byteBuffer.remaining())
            byteBuffer[bytesArray, 0, bytesArray.size]
            return bytesArray
        }
    }
}
