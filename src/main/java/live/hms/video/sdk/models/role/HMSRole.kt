/*
 * A role identified by its name, which Gson reads from JSON.
 */
package live.hms.video.sdk.models.role

import com.google.gson.annotations.SerializedName

data class HMSRole(
    @SerializedName("name") val name: String
)
