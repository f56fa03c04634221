/*
 * Hosts the media source management screen: an edge-to-edge layout with a Compose view, and the
 * flows for adding Jellyfin, Emby, feiniu and Plex servers. Plex login finishes outside this
 * activity. Its outcome arrives either as one of three broadcasts to statusReceiver or, when the
 * activity was not listening, as a pending record in shared preferences read in onResume. Both
 * routes end in onLoginSuccess, onLoginTimeout or onLoginError, which share lastStatus to drop
 * repeats. savePlexSource merges a fresh token and resource list into an existing Plex source or
 * creates one.
 */
package com.melrelio.app.ui.mediasource

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.mediasource.ui.DetailDestination
import app.mediasource.ui.ServerDestination
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity
import app.data.model.clearPendingLogin
import app.data.model.MediaSourceService
import app.media.MediaServerOverviewCache
import app.ui.compose.MediaServerCardState
import app.data.model.PendingLoginResult
import app.ui.binding.MediaSourceManageBinding
import kotlinx.coroutines.launch
import app.model.PlayerSource
import app.plex.PlexApiClient
import app.plex.PlexPin
import app.plex.PlexResource
import app.ui.compose.ActivityNavigationAction
import app.ui.compose.ManageScreenContent
import app.ui.compose.PlexAuthorizeAction
import app.ui.compose.PlexConnectCoroutine
import app.ui.compose.PlexLoginReceiver
import app.ui.compose.SwitchableSupplier
import app.debug.InsetsPaddingHelper
import app.debug.SourcesViewModel
import app.analytics.AnalyticsEvents
import app.analytics.getLocalizedString
import app.ui.browse.InsetsListener
import app.ui.browse.ViewClickBinder
import com.melrelio.app.R
import java.net.SocketTimeoutException

class MediaSourceManageActivity : AppCompatActivity() {
    companion object {
        // Read by the handler classes as a marker; the value carries no meaning.
        const val DEFAULT_CODE = 0
        const val stability = 0
    }

    /**
     * The factory comes from CoordinatesSupplier and is cast to ViewModelProvider.Factory; the
     * view model is created on first access.
     */
    val viewModel: SourcesViewModel by viewModels { app.favorites.CoordinatesSupplier(1, this).invoke() as androidx.lifecycle.ViewModelProvider.Factory }
    /**
     * Built on first use; refreshServer casts its value to MediaServerOverviewCache.
     */
    val lazyLoader = lazy(SwitchableSupplier(0, this))
    lateinit var plexClient: PlexApiClient
    /**
     * Key of the last handled login outcome, such as "timeout" or "success|" plus the token; a
     * call with the same key as the previous one is ignored.
     */
    var lastStatus: String? = null
    val gson = Gson()
    var loginResult: PlexPin? = null
    lateinit var binding: MediaSourceManageBinding
    val statusReceiver = PlexLoginReceiver(this)
    lateinit var mediaSourceService: MediaSourceService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = MediaSourceManageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        InsetsPaddingHelper.applyInsetsPadding(binding.root, binding.appBar, binding.topBackground)

        val rootView = binding.root
        val toolbar = binding.appBar

        this@MediaSourceManageActivity.window.setSoftInputMode(
            android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // The padding is read before the insets listener is attached, so the listener gets the
        // layout's own values rather than values already changed by insets.
        val initialTop = toolbar.paddingTop
        val initialBottom = rootView.paddingBottom
        val initialLeft = rootView.paddingLeft
        val initialRight = rootView.paddingRight

        ViewCompat.setOnApplyWindowInsetsListener(rootView, InsetsListener(toolbar, initialTop, rootView, initialLeft, initialRight, initialBottom))
        ViewCompat.requestApplyInsets(rootView)

        plexClient = PlexApiClient.getInstance(this)
        mediaSourceService = MediaSourceService.getInstance(application)

        val filter = IntentFilter().apply {
            addAction("com.melrelio.app.PLEX_LOGIN_SUCCESS")
            addAction("com.melrelio.app.PLEX_LOGIN_TIMEOUT")
            addAction("com.melrelio.app.PLEX_LOGIN_ERROR")
        }
        // From Android 13 the not-exported flag is passed, so only broadcasts from this app reach
        // the receiver; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(statusReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(statusReceiver, filter)
        }

        ViewClickBinder.bind(binding.root, R.id.library_serverStatusText, ActivityNavigationAction(0, this))

        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeView.setContent { ManageScreenContent(this)() }

        // Only on first creation: after a configuration change the bundle is non-null, so the
        // login named by add_type is not started a second time.
        if (savedInstanceState == null) {
            val addType = intent.getStringExtra("add_type")
            if (addType != null) {
                startServerLogin(addType)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // unregisterReceiver throws if the receiver is not registered; that failure is swallowed
        // here.
        runCatching { unregisterReceiver(statusReceiver) }
    }

    override fun onResume() {
        super.onResume()
        // Pick up a login result that arrived while the activity was not listening
        val prefs = getSharedPreferences("plex_login_state", Context.MODE_PRIVATE)
        // The stored values are cleared before dispatch, so each pending record is acted on at
        // most once from here.
        val pending = prefs.getString("pending_status", null)?.let { status ->
            val accessToken = prefs.getString("pending_access_token", null)
            val error = prefs.getString("pending_error", null)
            clearPendingLogin(this)
            PendingLoginResult(status, accessToken, error)
        }
        if (pending != null) {
            // A success with no stored token, or any other status string, does nothing; an error
            // without a message falls back to the generic authorize error text.
            when (pending.status) {
                "success" -> pending.accessToken?.let { onLoginSuccess(it) }
                "timeout" -> onLoginTimeout()
                "error" -> onLoginError(pending.error ?: getLocalizedString(R.string.plex_authorize_error))
            }
        }
    }

    /**
     * Chooses which saved Plex source, if any, the new login updates, persists it, and returns the
     * stored source paired with true when it was newly created. Example: new resources with
     * identifiers {A, B} and saved sources listing {C} and {B} update the second. If neither
     * matched, a single saved Plex source would still be reused, but two lead to a new source.
     */
    suspend fun savePlexSource(token: String, resources: ArrayList<PlexResource>): Pair<PlayerSource, Boolean> {
        val plexSources = (viewModel.sources.value ?: emptyList()).filter { it.type == "plex" }
        var existing: PlayerSource? = null
        if (plexSources.isNotEmpty()) {
            val resourceIds = resources.mapNotNull { it.identifier }.toSet()
            existing = if (resourceIds.isNotEmpty()) {
                // Prefer the saved source that shares a server with the new login
                plexSources.firstOrNull { source ->
                    val savedIds = source.connectConfig?.takeIf { !it.isBlank() }?.let { json ->
                        runCatching {
                            gson.fromJson(json, Array<PlexResource>::class.java)
                                ?.mapNotNull { it.identifier }?.toSet() ?: emptySet()
                        }.getOrDefault(emptySet())
                    } ?: emptySet()
                    savedIds.intersect(resourceIds).isNotEmpty()
                } ?: plexSources.singleOrNull()
            } else {
                plexSources.singleOrNull()
            }
        }
        val resourcesJson = gson.toJson(resources)
        val source = if (existing != null) {
            // A blank saved name becomes "Plex"; the token and resource JSON are always replaced.
            existing.copy(
                name = existing.name?.takeIf { !it.isBlank() } ?: "Plex",
                authToken = token,
                connectConfig = resourcesJson
            )
        } else {
            PlayerSource(name = "Plex", type = "plex", authToken = token, connectConfig = resourcesJson)
        }
        val saved = if (existing == null) {
            viewModel.persistSource(source)
        } else {
            viewModel.persistSource(source)
        }
        return saved to (existing == null)
    }

    /** A detail destination opens that server's detail page, as a tap on its card does. */
    fun setSourceState(destination: ServerDestination) {
        if (destination is DetailDestination) {
            startActivity(Intent(this, MediaServerDetailActivity::class.java).putExtra("server_id", destination.serverId))
        }
    }

    fun onLoginError(message: String) {
        // The key includes the message, so a different error is still shown after an earlier one.
        val statusKey = "error|$message"
        if (lastStatus == statusKey) return
        lastStatus = statusKey
        AnalyticsEvents.trackSourceAddResult("plex", "authorize", IllegalStateException())
        // Pending prefs are cleared here as well, so onResume does not report the same outcome
        // again.
        clearPendingLogin(this)
        Toast.makeText(this, getLocalizedString(R.string.plex_authorize_failed, message), Toast.LENGTH_LONG).show()
    }

    fun onLoginSuccess(token: String) {
        val statusKey = "success|$token"
        if (lastStatus == statusKey) return
        lastStatus = statusKey
        clearPendingLogin(this)
        // Brings the first of this app's tasks to the front; any failure is ignored, and the
        // connect step still starts.
        runCatching {
            val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val tasks = am.appTasks
            if (tasks.isNotEmpty()) tasks.first().moveToFront()
        }
        // Connecting runs in lifecycleScope, so it is cancelled if the activity is destroyed.
        lifecycleScope.launch { PlexConnectCoroutine(this@MediaSourceManageActivity, token).run() }
    }

    fun onLoginTimeout() {
        // The key carries no detail, so after one timeout, further timeouts are ignored until
        // another outcome replaces lastStatus.
        val statusKey = "timeout"
        if (lastStatus == statusKey) return
        lastStatus = statusKey
        AnalyticsEvents.trackSourceAddResult("plex", "authorize", SocketTimeoutException())
        clearPendingLogin(this)
        Toast.makeText(this, getLocalizedString(R.string.plex_authorize_timeout), Toast.LENGTH_LONG).show()
    }

    /** Probes the card's server again, whatever its cached status. */
    fun refreshServer(card: MediaServerCardState) {
        // A card without a folder is not refreshed.
        card.folder?.let { (lazyLoader.value as MediaServerOverviewCache).refresh(it, true) }
    }

    fun startServerLogin(addType: String) {
        // Jellyfin, Emby and feiniu share one login activity, told apart by the type extra, while
        // Plex authorizes from here; any other value does nothing.
        when (addType) {
            "jellyfin" -> {
                val intent = Intent(this, SolleTorActivity::class.java).putExtra("type", "jellyfin")
                startActivity(intent)
            }
            "emby" -> {
                val intent = Intent(this, SolleTorActivity::class.java).putExtra("type", "emby")
                startActivity(intent)
            }
            "feiniu" -> {
                val intent = Intent(this, SolleTorActivity::class.java).putExtra("type", "feiniu")
                startActivity(intent)
            }
            "plex" -> {
                AnalyticsEvents.trackSourceAddAttempt("plex")
                Toast.makeText(this, getLocalizedString(R.string.plex_opening_browser), Toast.LENGTH_SHORT).show()
                // The result of authorization comes back through the broadcasts or the pending
                // prefs read in onResume.
                lifecycleScope.launch { PlexAuthorizeAction(this@MediaSourceManageActivity)() }
            }
        }
    }
}
