/*
 * Signalling outcome of a connectivity check: the init and connection flags plus the websocket
 * URL, set only within the module.
 */
package live.hms.video.diagnostics.models

class SignallingReport {
    var isConnected: Boolean = false
        internal set
    var isInitConnected: Boolean = false
        internal set
    var websocketUrl: String? = null
        internal set
    override fun toString(): String {
        return "SignallingReport(isConnected=$isConnected, isInitConnected=$isInitConnected, websocketUrl=$websocketUrl)"
    }

}
