/*
 * Wraps an optional success flag that Gson reads from JSON.
 */
package live.hms.video.sdk.models

import com.google.gson.annotations.SerializedName

data class Result(
    @SerializedName("success") val success: Boolean?
)
