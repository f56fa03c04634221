package app.analytics

import androidx.annotation.StringRes
import com.melrelio.app.R

/**
 * The app's display language. code is what is stored under "app_language"; AUTO follows the
 * device locale.
 */
enum class AppLanguage(val code: String, @StringRes val labelRes: Int) {
    AUTO("auto", R.string.options_language_auto),
    EN("en", R.string.language_english),
    ZH_CN("zh-CN", R.string.language_simplified_chinese),
    ZH_TW("zh-TW", R.string.language_traditional_chinese),
    JA("ja", R.string.language_japanese),
    KO("ko", R.string.language_korean),
    RU("ru", R.string.language_russian),
}
