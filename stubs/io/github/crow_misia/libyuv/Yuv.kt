// Stand-in for libyuv-android's conversions, written in Kotlin because its native library can't
// load on this JVM. It converts for real: BT.601 limited range, into libyuv's ARGB, whose bytes
// lie in memory as B, G, R, A.
package io.github.crow_misia.libyuv

import java.nio.ByteBuffer

object Yuv {
    fun convertI420ToARGB(
        srcY: ByteBuffer, srcStrideY: RowStride, srcOffsetY: Int,
        srcU: ByteBuffer, srcStrideU: RowStride, srcOffsetU: Int,
        srcV: ByteBuffer, srcStrideV: RowStride, srcOffsetV: Int,
        dstARGB: ByteBuffer, dstStrideARGB: RowStride, dstOffsetARGB: Int,
        width: Int, height: Int,
    ) {
        // A negative height converts no rows here, where libyuv would flip the image vertically.
        for (row in 0 until height) {
            for (col in 0 until width) {
                val y = 1.164f * ((srcY.get(srcOffsetY + row * srcStrideY.value + col).toInt() and 0xff) - 16)
                val u = (srcU.get(srcOffsetU + row / 2 * srcStrideU.value + col / 2).toInt() and 0xff) - 128
                val v = (srcV.get(srcOffsetV + row / 2 * srcStrideV.value + col / 2).toInt() and 0xff) - 128
                val out = dstOffsetARGB + row * dstStrideARGB.value + col * 4
                dstARGB.put(out, clamp(y + 2.018f * u))
                dstARGB.put(out + 1, clamp(y - 0.391f * u - 0.813f * v))
                dstARGB.put(out + 2, clamp(y + 1.596f * v))
                dstARGB.put(out + 3, 0xff.toByte())
            }
        }
    }

    private fun clamp(value: Float) = Math.round(value).coerceIn(0, 255).toByte()
}
