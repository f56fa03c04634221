package app.library.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** Inline cloud-login option metadata. */
data class InlineCloudOption(@StringRes val nameRes: Int, val type: String, @DrawableRes val iconRes: Int)
