/*
 * Hosts a Compose screen that keeps a picked media Uri and upload and save flags in an
 * activity-scoped view model. The system photo picker fills the Uri, and server details are read
 * lazily from the launching intent.
 */
package com.melrelio.app.ui.mediasource

import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.settings.actions.PlayerSourcesViewModel
import app.ui.composables.AppearanceScreenContent

class MediaServerAppearanceActivity : AppCompatActivity() {

    val mediaServerViewModel: PlayerSourcesViewModel by viewModels()

    class AppearanceViewModel : ViewModel() {
        // Compose-observable state that starts null and becomes null again when the user cancels
        // the picker, since the picker then returns a null Uri.
        val selectedMedia = mutableStateOf<Uri?>(null)
        val isUploading = mutableStateOf(false)
        val isSaving = mutableStateOf(false)
    }

    /**
     * The viewModels() delegate scopes the instance to this activity, so the picked Uri and flags
     * survive rotation.
     */
    val viewModel: AppearanceViewModel by viewModels()

    // Values passed in by the launching screen
    val serverId: String? by lazy { intent.getStringExtra("server_id") }
    /**
     * Lazy defers reading the extra until first use, after the intent is attached; a plain
     * initializer would run during construction, before the intent exists.
     */
    private val serverName: String? by lazy { intent.getStringExtra("server_name") }
    private val serverType: String? by lazy { intent.getStringExtra("server_type") }

    /**
     * Registering in a property initializer happens during construction, before the activity
     * starts, as the Activity Result API requires; registering later throws.
     */
    private val mediaPickerLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        viewModel.selectedMedia.value = uri
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            AppearanceScreenContent(this)
        }
    }
}
