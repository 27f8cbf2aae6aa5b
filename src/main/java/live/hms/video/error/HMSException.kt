package live.hms.video.error

/**
 * An SDK error: which error it is, the action that failed, and what happened.
 */
class HMSException(
    val code: Int,
    val name: String,
    val action: ErrorFactory.Action,
    val description: String,
    cause: Throwable? = null
) : Exception("$name ($code) during $action: $description", cause)
