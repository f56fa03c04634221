package app.library.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** Inline cloud-login option metadata. */
internal data class InlineCloudOption(@StringRes val nameRes: Int, val type: String, @DrawableRes val iconRes: Int)
