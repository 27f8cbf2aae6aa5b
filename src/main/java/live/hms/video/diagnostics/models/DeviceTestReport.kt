/*
 * A report class without fields, whose toString always returns the same fixed text.
 */
package live.hms.video.diagnostics.models

class DeviceTestReport {
    override fun toString(): String {
        return "DeviceTestReport()"
    }
}
