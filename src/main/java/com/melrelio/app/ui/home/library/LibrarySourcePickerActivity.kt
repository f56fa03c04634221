/*
 * Shows a list of sources in a RecyclerView, using a shared view model as the data source. The
 * activity inflates its layout and checks that four child views exist. It wraps three of them in a
 * binding and sets the root as content. It then applies inset padding, binds a click action, and
 * attaches an adapter whose selection handler holds this activity. The list is fed from the view
 * model's sources flow only while the activity is resumed. The result launcher is registered in a
 * field initializer, because registration must happen before the activity reaches STARTED.
 */
package com.melrelio.app.ui.home.library

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.melrelio.app.ui.common.HMToolbar
import app.ui.composables.ActivityAction
import app.data.model.MediaSourceService
import databinding.ContentScreen
import app.ui.listeners.bindClick
import kotlinx.coroutines.launch
import app.home.library.LibraryActivityCallbacks
import app.home.library.SourceListAdapter
import app.home.library.SourceSelectionHandler
import app.util.ViewUtils
import com.melrelio.app.R

class LibrarySourcePickerActivity : AppCompatActivity() {
    companion object {
        // Read by the handler classes as a marker; the value carries no meaning.
        const val DEFAULT_INDEX = 0
        const val NO_ID = 0
    }
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        LibraryActivityCallbacks(this)
    )
    lateinit var binding: ContentScreen
    private lateinit var sourceService: MediaSourceService
    lateinit var adapter: SourceListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val view = layoutInflater.inflate(R.layout.activity_source_picker, null, false)

        // Fails on the first required child view that the layout lacks.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val appBar = ViewBindings.findChildViewById<HMToolbar>(view, R.id.appBar) ?: missingView(R.id.appBar)
        // This child is only checked for existence and is not kept in the binding; it is looked up
        // again by ID when the click action is bound below.
        ViewBindings.findChildViewById<TextView>(view, R.id.btnCancel) ?: missingView(R.id.btnCancel)
        val emptyText = ViewBindings.findChildViewById<TextView>(view, R.id.emptyState) ?: missingView(R.id.emptyState)
        val rvSources = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvSources) ?: missingView(R.id.rvSources)
        // The cast assumes the inflated root is a FrameLayout, and throws ClassCastException
        // otherwise.
        binding = ContentScreen(view as FrameLayout, appBar, emptyText, rvSources)
        setContentView(binding.root)

        sourceService = MediaSourceService.getInstance(application)

        // Runs after setContentView so the padding is applied to views that are already attached.
        ViewUtils.applyInsetPadding(
            binding.root,
            binding.appBar,
            binding.rvSources
        )

        adapter = SourceListAdapter(SourceSelectionHandler(this))

        bindClick(binding.root, R.id.btnCancel) { ActivityAction(this, 1).invoke() }

        binding.rvSources.apply {
            layoutManager = LinearLayoutManager(this@LibrarySourcePickerActivity)
            // The qualified reference is needed because inside apply a bare `adapter` would
            // resolve to the RecyclerView's own adapter property.
            adapter = this@LibrarySourcePickerActivity.adapter
        }

        lifecycleScope.launch {
            // Collection is cancelled when the activity leaves RESUMED and restarts on the next
            // resume, so the list is resubmitted each time the activity comes back.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                sourceService.sources.collect { sources ->
                    adapter.submitList(sources)
                }
            }
        }
    }
}
