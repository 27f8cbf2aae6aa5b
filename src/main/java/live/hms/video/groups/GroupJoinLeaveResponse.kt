/*
 * Gson-mapped reply listing group names; the list may be null.
 */
package live.hms.video.groups

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

internal data class GroupJoinLeaveResponse(
    @SerializedName("groups")
    val groups: ArrayList<String>?
)
