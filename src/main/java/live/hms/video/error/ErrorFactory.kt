/*
 * Builds HMSException values tagged with an error name and the action that failed; unreachable
 * endpoints and JSON failures use code 0, and HTTP errors use the response status.
 */
package live.hms.video.error

object ErrorFactory {
    enum class Action {
        DIAGNOSTICS
    }

    object APIErrors {
        fun EndpointUnreachable(action: Action, message: String, cause: Throwable? = null) =
            HMSException(0, "EndpointUnreachable", action, message, cause)

        /**
         * The code is the response's HTTP status.
         */
        fun HTTPError(code: Int, action: Action, message: String) =
            HMSException(code, "HTTPError", action, message)
    }

    object GenericErrors {
        fun JsonParsingFailed(action: Action, json: String, message: String, cause: Throwable? = null) =
            HMSException(0, "JsonParsingFailed", action, "$message in: $json", cause)
    }
}
