/*
 * Shows one media server's details on a view-based screen with a toolbar, whose body is a Compose
 * view driven by PlayerSourcesViewModel. onCreate inflates the binding first because the inset
 * padding, the toolbar setup and the Compose content all reach their views through it. The
 * toolbar's up arrow just finishes the activity.
 */
package com.melrelio.app.ui.mediasource

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewCompositionStrategy
import databinding.ActivityMediaServerDetailBinding
import app.util.ViewUtils
import app.settings.actions.PlayerSourcesViewModel
import app.ui.compose.MediaServerDetailContent

class MediaServerDetailActivity : AppCompatActivity() {
    companion object {
        // Read by the handler classes as a marker; the value carries no meaning.
        const val DEFAULT_VALUE = 0
    }

    private lateinit var binding: ActivityMediaServerDetailBinding

    val viewModel: PlayerSourcesViewModel by viewModels { app.ui.compose.SwitchLambda(0, this).invoke() as androidx.lifecycle.ViewModelProvider.Factory }

    // Values passed in by the launching screen
    val serverId: String? by lazy { intent.getStringExtra("server_id") }
    private val serverName: String? by lazy { intent.getStringExtra("server_name") }
    private val serverType: String? by lazy { intent.getStringExtra("server_type") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        enableEdgeToEdge()
        binding = ActivityMediaServerDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        ViewUtils.applyInsetPadding(binding.root, binding.appBar)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // An empty title stops the toolbar from showing the activity's default label.
        supportActionBar?.title = ""
        
        // Disposing the composition when the view tree's lifecycle is destroyed ties it to the
        // activity's lifecycle, not to the view's detachment from the window.
        binding.composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        binding.composeView.setContent {
            MediaServerDetailContent(this)()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the item id the up arrow sends once it is enabled above; finish()
        // returns to the launching screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
