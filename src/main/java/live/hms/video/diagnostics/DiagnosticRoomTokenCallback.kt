/*
 * Bridges an OkHttp asynchronous callback to a CompletableDeferred so that a coroutine awaiting it
 * gets either a parsed DiagnosticTokenResponse or an HMS error. Transport failures become
 * EndpointUnreachable, non-200 statuses become HTTPError, and bodies Gson cannot turn into a
 * response become JsonParsingFailed. Each path ends by completing the deferred once and then
 * returning.
 */
package live.hms.video.diagnostics

import java.io.IOException

import kotlinx.coroutines.CompletableDeferred

import live.hms.video.diagnostics.models.DiagnosticTokenResponse
import live.hms.video.error.ErrorFactory
import live.hms.video.utils.GsonUtils
import live.hms.video.utils.HMSLogger

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class DiagnosticRoomTokenCallback(private val deferred: CompletableDeferred<DiagnosticTokenResponse>) :
    Callback {
    override fun onFailure(call: Call, e: IOException) {
        HMSLogger.e("GetDiagnosticTokenService", e.message.toString(), e)
        val error =
            ErrorFactory.APIErrors.EndpointUnreachable(ErrorFactory.Action.DIAGNOSTICS, e.message ?: "", e)
        deferred.completeExceptionally(error)
    }

    override fun onResponse(call: Call, response: Response) {
        HMSLogger.d("GetDiagnosticTokenService", "response=$response")
        // Only a status of exactly 200 counts as success, so other 2xx codes such as 204 are also
        // reported as HTTPError.
        if (response.code != 200) {
            val error = ErrorFactory.APIErrors.HTTPError(
                response.code,
                ErrorFactory.Action.DIAGNOSTICS,
                "Received ${response.message}"
            )
            // The body is never read on this path, so the response is closed here; on the success
            // path, reading the body with string() closes it.
            response.close()
            deferred.completeExceptionally(error)
            return
        }

        // A missing body becomes an empty string. Gson returns null for that, so the `!!` below
        // throws inside the try and it is reported as a parsing failure.
        // A connection that drops while the body is read is reported like a failed call.
        val bodyString = try {
            response.body?.string() ?: ""
        } catch (e: IOException) {
            onFailure(call, e)
            return
        }
        try {
            val parsed = GsonUtils.gson.fromJson(bodyString, DiagnosticTokenResponse::class.java)
            HMSLogger.d("GetDiagnosticTokenService","Response :: $parsed")
            deferred.complete(parsed!!)
        } catch (e: Exception) {
            val error =
                ErrorFactory.GenericErrors.JsonParsingFailed(
                    ErrorFactory.Action.DIAGNOSTICS,
                    bodyString,
                    e.message ?: "",
                    e
                )
            HMSLogger.e("GetDiagnosticTokenService", "Diagnostic token Service: ${error.message}", error)
            deferred.completeExceptionally(error)
            return
        }
    }
}
