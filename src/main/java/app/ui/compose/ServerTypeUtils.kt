/*
 * Maps server type strings and theme names to Android string and colour resource ids. When
 * ThemeColors.sanitizeColor returns null, the theme is treated as teal.
 */
package app.ui.compose

import app.media.ThemeColors
import com.melrelio.app.R

/**
 * 服务器类型工具函数
 *
 * 提供主题颜色和服务器名称的映射
 */

val SERVER_TYPES = listOf("emby", "jellyfin", "plex", "feiniu")

/**
 * Any type other than jellyfin, plex or feiniu, including "emby" and unknown strings, yields the
 * Emby name.
 */
fun getServerNameRes(type: String): Int {
  return when (type) {
    "jellyfin" -> R.string.server_type_jellyfin
    "plex"     -> R.string.server_type_plex
    "feiniu"   -> R.string.server_type_feiniu
    else       -> R.string.server_type_emby
  }
}

fun getPrimaryColorRes(theme: String?): Int {
  // Only graphite has its own primary colour. Orange, cyan, gold and green share the dark teal
  // primary, and every other name gets the plain teal primary.
  return when (ThemeColors.sanitizeColor(theme) ?: "teal") {
    "graphite" -> R.color.m_graphite_primary
    "orange", "cyan", "gold", "green" -> R.color.m_teal_dark_primary
    else -> R.color.m_teal_primary
  }
}

fun getAccentColorRes(theme: String?): Int {
  return when (ThemeColors.sanitizeColor(theme) ?: "teal") {
    "orange" -> R.color.m_orange_accent
    "cyan" -> R.color.m_cyan_accent
    "gold" -> R.color.m_gold_accent
    "green" -> R.color.m_green_accent
    "blue" -> R.color.m_blue_accent
    "violet" -> R.color.m_violet_accent
    "graphite" -> R.color.m_graphite_accent
    "red" -> R.color.m_red_accent
    "indigo" -> R.color.m_indigo_accent
    else -> R.color.m_teal_accent
  }
}
