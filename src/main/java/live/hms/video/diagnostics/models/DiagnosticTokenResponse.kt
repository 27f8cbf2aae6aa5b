/*
 * Holds the token that Gson reads from the "token" field of a JSON body.
 */
package live.hms.video.diagnostics.models

import com.google.gson.annotations.SerializedName

data class DiagnosticTokenResponse(
    @SerializedName("token") val token: String
)
