/*
 * A callback that receives one captured video frame as a Bitmap.
 */
package live.hms.video.sdk

import android.graphics.Bitmap

interface HmsVideoFrameListener {
    fun onFrameCaptured(bitmap: Bitmap)
}
