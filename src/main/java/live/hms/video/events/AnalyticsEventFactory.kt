/*
 * Builds noise-cancellation analytics events; the Boolean overload picks the event name by state
 * and adds no properties, and the Long overload carries a duration.
 */
package live.hms.video.events

internal object AnalyticsEventFactory {
    fun noiseCancellationStats(enabled: Boolean) =
        AnalyticsEvent(if (enabled) "noiseCancellation.enabled" else "noiseCancellation.disabled", emptyMap())

    /**
     * Reports how long noise cancellation was on, in milliseconds.
     */
    fun noiseCancellationStats(duration: Long) =
        AnalyticsEvent("noiseCancellation.stats", mapOf("duration" to duration))
}
