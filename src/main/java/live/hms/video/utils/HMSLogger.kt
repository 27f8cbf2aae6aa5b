/*
 * Forwards debug and error messages, with an optional throwable, to Android's Log under the given
 * tag.
 */
package live.hms.video.utils

import android.util.Log

object HMSLogger {
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }

    fun e(tag: String, message: String, throwable: Throwable) {
        Log.e(tag, message, throwable)
    }
}
