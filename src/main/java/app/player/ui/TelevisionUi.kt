package app.player.ui

import android.content.Context
import android.content.res.Configuration

/** True when the device runs in television mode (a TV's UI mode), where MainActivity shows the TV home. */
fun Context.isTelevisionUi(): Boolean =
    (resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION
