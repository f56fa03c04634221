package app.settings.actions

/**
 * The part of the app a release-note line is about. A line reads "Title: details"; the title is
 * looked up, lowercased, among the tags of every module (ReleaseNotesParser.byTag).
 */
enum class ReleaseModule(vararg val tags: String) {
    APP("App"),
    PLAYBACK("Playback"),
    SUBTITLE("Subtitle", "Subtitles"),
    TRANSLATION("Translation"),
    MATCHING("Matching"),
    MEDIA_LIBRARY("Media library"),
    FILE_MANAGER("File manager"),
    DISPLAY("Display"),
    CLOUD_DRIVE("Cloud drive"),
    IPTV("IPTV"),
    COMMENT("Comment", "Comments"),
    ACCOUNT("Account"),
    CAST("Cast"),
    IMAGE("Image"),
    PERFORMANCE("Performance");

    companion object {
        val modules: List<ReleaseModule> = entries
    }
}
