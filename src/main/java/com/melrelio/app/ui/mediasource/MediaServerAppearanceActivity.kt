/*
 * Hosts a Compose screen that keeps a picked media Uri and upload and save flags in an
 * activity-scoped view model. The system photo picker fills the Uri, and server details are read
 * lazily from the launching intent.
 */
package com.melrelio.app.ui.mediasource

import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import app.data.model.AppearanceState
import app.data.model.BadgeVariant
import app.data.model.withAppearance
import app.mediasource.ui.ExtractAccentColorJob
import app.settings.actions.PlayerSourcesViewModel
import app.settings.actions.PlayerSourcesViewModelFactory
import app.ui.compose.MediaServerCardState
import app.ui.composables.AppearanceScreenContent
import com.melrelio.app.R
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaServerAppearanceActivity : AppCompatActivity() {

    // The view model has no no-argument constructor, so the factory builds it from the database.
    val mediaServerViewModel: PlayerSourcesViewModel by viewModels { PlayerSourcesViewModelFactory(this) }

    class AppearanceViewModel : ViewModel() {
        // Compose-observable state that starts null and becomes null again when the user cancels
        // the picker, since the picker then returns a null Uri.
        val selectedMedia = mutableStateOf<Uri?>(null)
        val isUploading = mutableStateOf(false)
        val isSaving = mutableStateOf(false)
        /** The appearance being edited; seeded from the server's stored one by applyItem. */
        val draft = mutableStateOf<AppearanceState?>(null)
        /** The editor's busy flag while a picked image is read (the same state as isUploading). */
        val isBusy: MutableState<Boolean> get() = isUploading
        /** The draft under the name the appearance lambdas read. */
        val appearance: MutableState<AppearanceState?> get() = draft
    }

    /**
     * The viewModels() delegate scopes the instance to this activity, so the picked Uri and flags
     * survive rotation.
     */
    val viewModel: AppearanceViewModel by viewModels()
    val appearanceViewModel: AppearanceViewModel get() = viewModel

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
        if (uri != null) loadImage(uri)
    }

    /** The server card being edited, once the screen has found it. */
    var item: MediaServerCardState? = null
        private set

    /** The editor's draft, saving and image-loading state. */
    fun editorState(): AppearanceViewModel = viewModel

    /** Keeps the found server and seeds the draft from its stored appearance unless one is set. */
    fun applyItem(item: MediaServerCardState) {
        this.item = item
        if (viewModel.draft.value == null) {
            viewModel.draft.value = item.appearance ?: AppearanceState()
        }
    }

    fun updateDraft(draft: AppearanceState) {
        viewModel.draft.value = draft
    }

    /** Opens the system photo picker for a new badge image. */
    fun reloadResource() {
        mediaPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    /**
     * Reads the picked image into a square base64 thumbnail and its accent colour, and makes it
     * the draft's image badge. The busy flag is cleared whatever the outcome.
     */
    private fun loadImage(uri: Uri) {
        viewModel.isUploading.value = true
        lifecycleScope.launch {
            val output = withContext(Dispatchers.Default) { ExtractAccentColorJob(this@MediaServerAppearanceActivity, uri)() }
            viewModel.isUploading.value = false
            if (output == null) {
                HMLog.w("MediaServerAppearance", "load icon image failed")
                Toast.makeText(this@MediaServerAppearanceActivity, R.string.media_source_appearance_image_load_error, Toast.LENGTH_SHORT).show()
                return@launch
            }
            val current = viewModel.draft.value ?: item?.appearance ?: AppearanceState()
            viewModel.draft.value = current.copy(kind = BadgeVariant.IMAGE, image = output.base64, tint = output.tint)
        }
    }

    /**
     * Stores the draft in the server's source; the source is written only when it changed. On
     * success the screen closes, on failure a toast shows and the screen stays open.
     */
    fun save(item: MediaServerCardState, draft: AppearanceState) {
        viewModel.isSaving.value = true
        lifecycleScope.launch {
            val result = runCatching {
                val source = item.item.source
                val updated = source.withAppearance(draft, item.item.plexResource)
                    ?: throw IllegalArgumentException("userInfo is not a JSON object")
                if (updated != source) {
                    mediaServerViewModel.saveSource(updated)
                }
            }
            result.exceptionOrNull()?.let { error ->
                HMLog.e("MediaServerAppearance", "save appearance failed: ${error.javaClass.simpleName}")
            }
            viewModel.isSaving.value = false
            if (result.isSuccess) {
                finish()
            } else {
                Toast.makeText(this@MediaServerAppearanceActivity, R.string.media_source_appearance_save_error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            AppearanceScreenContent(this)
        }
    }
}
