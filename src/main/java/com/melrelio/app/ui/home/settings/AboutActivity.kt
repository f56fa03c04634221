/*
 * Builds the About screen: it inflates the layout, binds the required views by hand into
 * AboutBinding, fills in the version label and a persistent device identifier, and shows release
 * notes from ReleaseNotesViewModel. The device identifier is computed once, stored in the
 * "device_prefs" SharedPreferences under "device_id", and reused on later visits. Release notes
 * are loaded only when the request built from version code, version name and language differs from
 * the one the view model last saw. The observer passes every state the view model publishes to
 * renderNotes, starting with AboutLoadingState.
 */
package com.melrelio.app.ui.home.settings

import app.databinding.AboutBinding
import app.util.ViewUtils
import app.analytics.getVersionCode
import app.analytics.getVersionName
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.melrelio.app.R
import com.melrelio.app.ui.common.HMToolbar
import java.security.MessageDigest
import java.util.UUID
import kotlinx.coroutines.launch
import app.settings.actions.AboutLoadingState
import app.settings.actions.AppearanceCallbackLambda
import app.settings.actions.ConfigState
import app.data.SourceUtils
import app.settings.actions.ReleaseNotesRequest
import app.settings.actions.ReleaseNotesViewModel
import app.debug.WebsiteClickListener
import app.ui.shared.CopyTextClickListener
import app.ui.shared.LibraryScanClickListener

class AboutActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before any other use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AboutBinding
    /**
     * viewModels() keeps this view model across activity recreation, which lets lastRequest and
     * notesJob carry over and lets an unchanged request skip reloading.
     */
    val viewModel: ReleaseNotesViewModel by viewModels()

    /**
     * Multiplies by the display density and truncates toward zero, e.g. 5 dp at density 2.75 gives
     * 13.75, stored as 13 px.
     */
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    /**
     * sizeSp goes to textSize, which treats the number as sp; the colour comes from the
     * textPrimary resource.
     */
    fun createTextView(text: String, sizeSp: Float): TextView {
        return TextView(this).apply {
            this.text = text
            textSize = sizeSp
            setTextColor(getColor(R.color.textPrimary))
            // 移除字体内边距，让文字实际占用高度更小
            includeFontPadding = false
        }
    }

    /** Draws the release-notes area for the state (AppearanceCallbackLambda). */
    fun renderNotes(state: ConfigState) =
        AppearanceCallbackLambda(1, this, AboutActivity::class.java, "renderNotes", "renderNotes(Lapp/settings/actions/ConfigState;)V", 0).invoke(state)

    /** Opens the app's website in a browser. */
    fun openWebsite() = SourceUtils.openExternalLink(this, android.net.Uri.parse("https://www.app-home.example"))

    /**
     * Names the missing view by its full resource name from getResourceName so the failure points
     * at the exact layout entry.
     */
    private fun missingViewError(rootView: View, id: Int) =
        NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Bind the about layout; every listed view is required
        val rootView = layoutInflater.inflate(R.layout.activity_about, null, false)
        // Each lookup throws at once if the view is absent. Lookups whose result is discarded
        // serve only as presence checks.
        val contentLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.about_contentLayout)
            ?: throw missingViewError(rootView, R.id.about_contentLayout)
        val card = ViewBindings.findChildViewById<CardView>(rootView, R.id.about_card)
            ?: throw missingViewError(rootView, R.id.about_card)
        ViewBindings.findChildViewById<NestedScrollView>(rootView, R.id.about_scroll)
            ?: throw missingViewError(rootView, R.id.about_scroll)
        val appBar = ViewBindings.findChildViewById<AppBarLayout>(rootView, R.id.appBar)
            ?: throw missingViewError(rootView, R.id.appBar)
        ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.about_header)
            ?: throw missingViewError(rootView, R.id.about_header)
        ViewBindings.findChildViewById<TextView>(rootView, R.id.about_title)
            ?: throw missingViewError(rootView, R.id.about_title)
        ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.favorites_contentContainer)
            ?: throw missingViewError(rootView, R.id.favorites_contentContainer)
        val iconView = ViewBindings.findChildViewById<ImageView>(rootView, R.id.about_iconView)
            ?: throw missingViewError(rootView, R.id.about_iconView)
        val notesLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.about_notesLayout)
            ?: throw missingViewError(rootView, R.id.about_notesLayout)
        ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.about_section_2f9)
            ?: throw missingViewError(rootView, R.id.about_section_2f9)
        val notesTitleView = ViewBindings.findChildViewById<TextView>(rootView, R.id.about_notesTitleView)
            ?: throw missingViewError(rootView, R.id.about_notesTitleView)
        ViewBindings.findChildViewById<TextView>(rootView, R.id.home_section_layout4)
            ?: throw missingViewError(rootView, R.id.home_section_layout4)
        val notesView = ViewBindings.findChildViewById<TextView>(rootView, R.id.about_notesView)
            ?: throw missingViewError(rootView, R.id.about_notesView)
        val toolbar = ViewBindings.findChildViewById<HMToolbar>(rootView, R.id.screen_toolbar)
            ?: throw missingViewError(rootView, R.id.screen_toolbar)
        val deviceIdView = ViewBindings.findChildViewById<TextView>(rootView, R.id.about_deviceIdView)
            ?: throw missingViewError(rootView, R.id.about_deviceIdView)
        val versionView = ViewBindings.findChildViewById<TextView>(rootView, R.id.about_versionView)
            ?: throw missingViewError(rootView, R.id.about_versionView)
        // The root must be a FrameLayout; any other root type throws ClassCastException here.
        binding = AboutBinding(
            rootView as FrameLayout,
            contentLayout,
            card,
            appBar,
            iconView,
            notesLayout,
            notesTitleView,
            notesView,
            toolbar,
            deviceIdView,
            versionView
        )
        setContentView(binding.root)
        ViewUtils.applyInsetPadding(binding.root, binding.appBar, binding.root)

        // Set up toolbar back button listener
        binding.toolbar.setNavigationOnClickListener { finish() }

        // Filtering and anti-aliasing apply only to bitmap drawables; a null drawable or any other
        // drawable type fails the is check and is left unchanged.
        binding.iconView.drawable.let { drawable ->
            if (drawable is BitmapDrawable) {
                drawable.setFilterBitmap(true)
                drawable.setAntiAlias(true)
            }
        }
        // The version appears as name followed by code in parentheses, e.g. name 1.2.3 and code 45
        // give "1.2.3(45)" inside the client_version format.
        binding.versionView.text =
            getString(
                R.string.client_version,
                getVersionName(this) + "(" + getVersionCode(this) + ")"
            )

        // Get or create device ID
        val prefs = getSharedPreferences("device_prefs", Context.MODE_PRIVATE)
        // Null means no identifier has been stored yet, so generation runs only on the first visit
        // with empty preferences.
        var deviceId = prefs.getString("device_id", null)
        if (deviceId == null) {
            // Generate a device ID
            // Use combination of ANDROID_ID, device serial, and other hardware info
            val androidId = Settings.Secure.getString(
                contentResolver,
                Settings.Secure.ANDROID_ID
            )
            // Fields are joined with no separators; a null ANDROID_ID adds nothing.
            val deviceInfo = buildString {
                append(androidId ?: "")
                append(Build.MODEL)
                append(Build.MANUFACTURER)
                append(Build.DEVICE)
                append(Build.SERIAL)
            }
            deviceId = if (deviceInfo.isNotEmpty()) {
                // Create a hash of the device info
                try {
                    val digest = MessageDigest.getInstance("SHA-256")
                    val hash = digest.digest(deviceInfo.toByteArray())
                    // Each byte becomes two lowercase hex digits, so the 32-byte SHA-256 result
                    // gives 64 characters and take(32) keeps the first 16 bytes. The UUID fallback
                    // is 36 characters with hyphens instead.
                    val hexString = hash.joinToString("") { "%02x".format(it) }
                    // Use first 32 characters
                    hexString.take(32)
                } catch (e: Exception) {
                    // Fallback to UUID if generation fails
                    UUID.randomUUID().toString()
                }
            } else {
                // Fallback to UUID if no device info available
                UUID.randomUUID().toString()
            }
            // Save device ID for future use
            prefs.edit().putString("device_id", deviceId).apply()
        }
        binding.deviceIdView.text = getString(R.string.device_id, deviceId)
        // The listener captures deviceId, which is non-null at this point, and copies it as plain
        // text labelled "Device ID".
        binding.deviceIdView.setOnClickListener {
            // Copy device ID to clipboard
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
            val clip = android.content.ClipData.newPlainText("Device ID", deviceId)
            clipboard.setPrimaryClip(clip)
        }

        // Tapping the version copies it; the website line opens the site; the icon leads to the
        // library scan debug screen.
        binding.versionView.setOnClickListener(CopyTextClickListener(this, binding.versionView.text.toString()))
        rootView.findViewById<TextView>(R.id.home_section_layout4).apply {
            setText(R.string.about_site)
            setOnClickListener(WebsiteClickListener(this@AboutActivity))
        }
        binding.iconView.setOnClickListener(LibraryScanClickListener(this))

        // Adjust notesView layout params when deviceIdView layout changes
        binding.deviceIdView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val marginTopPx = (18 * resources.displayMetrics.density).toInt()
            // Re-measures deviceIdView at its current width with unbounded height to get its full
            // text height. The notes top margin becomes 18 dp plus that height plus 5 dp, e.g.
            // density 2 and a 40 px height give 36 + 40 + 10 = 86 px.
            binding.deviceIdView.measure(
                View.MeasureSpec.makeMeasureSpec(binding.deviceIdView.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val deviceIdHeight = binding.deviceIdView.measuredHeight
            (binding.notesView.layoutParams as? android.widget.LinearLayout.LayoutParams)?.let { lp ->
                lp.topMargin = marginTopPx + deviceIdHeight + dpToPx(5)
                binding.notesView.layoutParams = lp
            }
        }

        // Shadow colours for outlines exist only from API 28 (P), so older devices keep the
        // default shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.card.outlineAmbientShadowColor = getColor(R.color.colorPrimary)
            binding.card.outlineSpotShadowColor = getColor(R.color.colorPrimary)
        }
        // Tied to this activity's lifecycle, so states arrive only while it is active and the
        // observer is removed on destroy.
        viewModel.releaseNotesState.observe(
            this,
            object : Observer<ConfigState> {
                override fun onChanged(value: ConfigState) {
                    renderNotes(value)
                }
            }
        )
        // The language is the BCP 47 tag of the first configured locale, e.g. "en-US".
        val request = ReleaseNotesRequest(
            buildNumber = getVersionCode(this),
            versionName = getVersionName(this),
            language = resources.configuration.locales[0].toLanguageTag()
        )
        // Reload the notes only when the request changed
        if (request != viewModel.lastRequest) {
            viewModel.lastRequest = request
            // Cancelling the previous job keeps an older load from publishing after the new one.
            // Setting the loading state before launch makes the observer show loading first.
            viewModel.notesJob?.cancel()
            viewModel.releaseNotesState.value = AboutLoadingState
            // viewModelScope keeps the load running across activity recreation and cancels it when
            // the view model is cleared.
            viewModel.notesJob = viewModel.viewModelScope.launch {
                viewModel.loadNotes(request)
            }
        }
    }
}
