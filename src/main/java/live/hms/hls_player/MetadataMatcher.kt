package live.hms.hls_player

import java.util.regex.Pattern

class MetadataMatcher {

    // Captures the X-100MSLIVE-PAYLOAD value of an EXT-X-DATERANGE tag
    private val META_DATA_MATCHER =
        "#EXT-X-DATERANGE:ID=\".*\",START-DATE=\".*\",DURATION=.*,X-100MSLIVE-PAYLOAD=\"(.*)\""

    /**
     * Tags match only with attributes in this order; group 1 runs to the line's last quote.
     */
    val pattern: Pattern = Pattern.compile(META_DATA_MATCHER)

}
