/*
 * One choice: a type key, string and icon resources, and an activity class.
 */
package app.cloud.browse

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class Option(
    val type: String,
    @StringRes val name: Int,
    @DrawableRes val icon: Int,
    val activity: Class<*>
)
