/*
 * Holds string and formatting helpers: a resource lookup in the language LanguageManager picks, a
 * near-end test for lists, a duration formatter, and three precondition checks that throw
 * IllegalArgumentException or NullPointerException.
 */
package app.analytics

import android.content.res.Configuration
import app.actions.AppContexts

fun getLocalizedString(id: Int, vararg formatArgs: Any?): String {
    val context = AppContexts.getAppContext()
    val locale = LanguageManager.getLocale(context)
    val languageTag = locale.toLanguageTag()
    // 按语言标签复用已缓存的本地化 Context
    val localizedContext = LocalizedContextCache.cached
        ?.takeIf { it.first == languageTag }
        ?.second
        ?: run {
            // On a tag miss, a new configuration context replaces the single cached pair, so
            // alternating between two languages rebuilds it each time.
            val configuration = Configuration(context.resources.configuration).apply { setLocale(locale) }
            context.createConfigurationContext(configuration).also {
                LocalizedContextCache.cached = languageTag to it
            }
        }
    // A plurals id (the poster cards' season counts) takes its quantity from the first argument.
    if (localizedContext.resources.getResourceTypeName(id) == "plurals") {
        // The quantity is formatArgs[0] cast to Int, so a plurals id needs an Int first argument;
        // all arguments are still passed on for formatting.
        return localizedContext.resources.getQuantityString(id, formatArgs[0] as Int, *formatArgs)
    }
    return if (formatArgs.isEmpty()) {
        localizedContext.getString(id)
    } else {
        localizedContext.getString(id, *formatArgs)
    }
}

// 位置距末尾不超过 16 项时返回 true
fun isNearEnd(position: Int, total: Int): Boolean = position >= total - 16

// 将秒数格式化为 h:mm:ss 或 m:ss
fun formatDuration(seconds: Double): String {
    // Negatives clamp to 0 and fractions are truncated. For example, 3725.9 becomes 3725 seconds,
    // giving 1:02:05, while 75.0 gives 1:15.
    val totalSeconds = seconds.coerceIn(0.0, Int.MAX_VALUE.toDouble()).toInt()
    if (totalSeconds >= 3600) {
        return String.format("%d:%02d:%02d", totalSeconds / 3600, totalSeconds / 60 % 60, totalSeconds % 60)
    }
    return String.format("%d:%02d", totalSeconds / 60, totalSeconds % 60)
}

fun checkArgument(message: String, condition: Boolean) {
    if (!condition) {
        throw IllegalArgumentException(message)
    }
}

fun checkArgumentNonnegative(value: Int) {
    if (value < 0) {
        throw IllegalArgumentException()
    }
}

fun checkNotNull(value: Any?, message: String) {
    if (value == null) {
        throw NullPointerException(message)
    }
}
