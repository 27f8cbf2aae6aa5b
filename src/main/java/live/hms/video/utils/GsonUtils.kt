/*
 * One Gson instance with default settings, shared by all parsing.
 */
package live.hms.video.utils

import com.google.gson.Gson

object GsonUtils {
    val gson = Gson()
}
