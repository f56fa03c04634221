package app.analytics

import app.res.FeedbackUtils

/**
 * Localized strings by resource id, in the language chosen in the app (FeedbackUtils'
 * getLocalizedString). A null format argument is formatted as "null", as String.format does.
 */
object StringResources {
    @JvmStatic
    fun getString(resId: Int, vararg formatArgs: Any?): String =
        FeedbackUtils.getLocalizedString(resId, *formatArgs.map { it ?: "null" }.toTypedArray())

    @JvmStatic
    fun getLocalizedString(resId: Int, vararg formatArgs: Any?): String = getString(resId, *formatArgs)

    @JvmStatic
    fun get(resId: Int, vararg formatArgs: Any?): String = getString(resId, *formatArgs)

    @JvmStatic
    fun resolve(resId: Int, vararg formatArgs: Any?): String = getString(resId, *formatArgs)

    @JvmStatic
    fun stringRes(resId: Int, vararg formatArgs: Any?): String = getString(resId, *formatArgs)

    @JvmStatic
    fun text(resId: Int, vararg formatArgs: Any?): String = getString(resId, *formatArgs)
}
