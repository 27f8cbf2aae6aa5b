/*
 * Declares a class with no properties or methods of its own.
 */
package live.hms.video.connection.stats

class HMSRTCStatsReport
