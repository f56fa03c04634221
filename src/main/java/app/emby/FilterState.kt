package app.emby

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Whether the filter panel is shown; the show and hide references set [visible]. */
class FilterState(val visible: MutableState<Boolean> = mutableStateOf(false))
