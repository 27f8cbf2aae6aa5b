package live.hms.video.plugin.video.virtualbackground

/**
 * VideoPluginMode defines the various modes the plugin can have.
 * It determines how the virtual plugin should process the video frames
 * by replacing the existing background, blurring it
 * or simply letting it pass through without any changes.
 */
enum class VideoPluginMode {
    /**
     * The plugin replaces the background of the video.
     */
    REPLACE_BACKGROUND,
    /**
     * The plugin adds a blur effect to the background of the video.
     */
    BLUR_BACKGROUND,
    /**
     * The plugin simply lets the video frames pass through without any changes.
     */
    NONE
}
