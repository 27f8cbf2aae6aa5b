/*
 * An analytics event: a name plus its property map, compared by value.
 */
package live.hms.video.events

data class AnalyticsEvent(
    val name: String,
    val properties: Map<String, Any>
)
