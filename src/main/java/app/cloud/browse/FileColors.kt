package app.cloud.browse

import com.melrelio.app.R

/**
 * The icon and the two colours (icon tint, round tile behind it) a file row shows for each kind of
 * file. [FileCategoryResolver] picks the kind; [byExtension] covers files that are none of the
 * media kinds.
 */
enum class FileColors(val iconRes: Int, val palette: Palette) {
    FOLDER(R.drawable.ic_file_folder, Palette(R.color.folder_icon_tint, R.color.accent_blue_bg)),
    DISC(R.drawable.ic_empty_disc, Palette(R.color.m_orange_accent, R.color.gray_bg)),
    VIDEO(R.drawable.ic_video, Palette(R.color.m_red_accent, R.color.gray_bg)),
    AUDIO(R.drawable.ic_player_menu_audio, Palette(R.color.m_green_accent, R.color.gray_bg)),
    IMAGE(R.drawable.ic_image_outline, Palette(R.color.m_teal_accent, R.color.gray_bg)),
    SUBTITLE(R.drawable.ic_subtitles, Palette(R.color.m_blue_accent, R.color.gray_bg)),
    OTHER(R.drawable.ic_file_generic, Palette(R.color.gray_medium, R.color.gray_bg));

    /** Colour resources: [foreground] tints the icon, [background] fills its tile. */
    class Palette(val foreground: Int, val background: Int)

    companion object {
        @JvmField
        val byExtension: Map<String, FileColors> = mapOf(
            "srt" to SUBTITLE, "ass" to SUBTITLE, "ssa" to SUBTITLE, "vtt" to SUBTITLE, "sub" to SUBTITLE, "sup" to SUBTITLE,
            "strm" to VIDEO
        )

        @JvmStatic
        fun categorize(name: String?, isFolder: Boolean, isVideo: Boolean, isAudio: Boolean, isImage: Boolean): FileColors =
            FileCategoryResolver.categorize(name, isFolder, isVideo, isAudio, isImage)
    }
}
