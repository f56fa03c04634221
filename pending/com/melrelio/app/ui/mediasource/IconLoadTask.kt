/*
 * Loads an icon from the given Uri on Dispatchers.Default through IconLoadLambda, then returns to
 * the caller's context to update the activity's appearance view model. The loading flag is cleared
 * whatever the outcome. A null result logs a warning and shows a short toast.
 */
package com.melrelio.app.ui.mediasource

import app.data.model.AppearanceState
import app.ui.compose.IconLoadLambda
import com.melrelio.app.utils.HMLog

import android.net.Uri
import android.widget.Toast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IconLoadTask(
    private val activity: MediaServerAppearanceActivity,
    private val uri: Uri
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = withContext(Dispatchers.Default, IconLoadLambda(activity, uri))
        val appearanceVm = activity.getAppearanceViewModel()
        appearanceVm.isLoading.value = false
        if (result == null) {
            HMLog.w("MediaServerAppearance", "load icon image failed")
            Toast.makeText(activity, 2131886979, Toast.LENGTH_SHORT).show()
            return
        }
        // With no picked state yet, a default AppearanceState is used, and any other fields of an
        // existing state are kept.
        val current = appearanceVm.pickedMedia.value ?: AppearanceState()
        appearanceVm.pickedMedia.value =
            current.copy(iconPortraitUri = result.iconPortraitUri, iconLandscapeUri = result.iconLandscapeUri)
    }
}
