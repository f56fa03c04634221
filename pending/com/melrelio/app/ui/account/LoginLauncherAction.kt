/*
 * Opens CatalogLoginActivity through the given activity-result launcher, so its result comes back
 * to the launcher's callback rather than to this action.
 */
package com.melrelio.app.ui.account

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

class LoginLauncherAction(
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        val start = CatalogLoginActivity.DEFAULT_FLAG
        val intent = Intent(context, CatalogLoginActivity::class.java)
        launcher.launch(intent)
    }
}
