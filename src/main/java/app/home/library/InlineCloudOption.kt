package app.home.library

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class InlineCloudOption(
    @field:StringRes val nameRes: Int,
    val type: String,
    @field:DrawableRes val iconRes: Int
)
