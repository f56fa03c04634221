/*
 * Builds, entirely in code, a bottom-sheet form for adding or repairing an IPTV playlist, and
 * drives an overlay that reports a playlist check while it runs. onCreate builds a header, a name
 * field, a URL/file source section, an EPG field, a check switch and a stacked overlay, and it
 * restores field values that onSaveInstanceState wrote under matching keys. When the intent
 * carries a "source" extra, the sheet runs in repair mode: it has no mode tabs, check panel or
 * progress panel, and submit stays disabled while editLoadCoroutine runs. setPhase maps a
 * DownloadStatus onto form enablement and onto each widget of the progress panel.
 * refreshFileSection re-syncs the source section with fileMode, fileUri, fileName and
 * selectedFile, and helper handler objects built with this activity react to clicks.
 */
package com.melrelio.app.ui.iptv

import app.model.PlayerSource
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import app.catalog2.TaggedClickHandler
import app.color.IptvFilePickCallback
import app.data.store.Checking
import app.data.store.ConnectingPhase
import app.data.store.DonePhase
import app.data.store.DownloadStatus
import app.data.store.Finished
import app.data.store.IdlePhase
import app.home.ZeroArgDispatcher
import app.iptv.ui.BottomSheetActivity
import app.iptv.ui.CancelJobAction
import app.iptv.ui.CheckHelpListener
import app.iptv.ui.ProgressCancelPanel
import app.data.store.IptvRepository
import app.iptv.ui.ProgressState
import app.iptv.ui.SegmentedTabBar
import app.iptv.ui.editLoadCoroutine
import app.media2.UiFactory
import app.review.FinishOrSetAction
import app.review.IptvSubmitClick
import com.melrelio.app.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * IPTV playlist add/edit sheet with a top-bar title + confirm action and a
 * "playlist check" progress panel.
 */
class IptvEditActivity : BottomSheetActivity() {
    /**
     * Lazily obtained the first time it is read, so building the sheet does not touch the
     * repository.
     */
    val dependency by lazy { IptvRepository.getInstance(this) }
    lateinit var name: EditText
    lateinit var url: EditText
    lateinit var epg: EditText
    private lateinit var fileButton: AppCompatButton
    lateinit var check: SwitchCompat
    lateinit var error: TextView
    lateinit var submit: AppCompatButton

    // File/URL mode toggle and the local file row.
    private lateinit var modeTabs: SegmentedTabBar
    private lateinit var fileRow: LinearLayout
    private lateinit var localName: TextView
    /**
     * While non-null, refreshFileSection hides the import/change button in the file row.
     */
    var selectedFile: PlayerSource? = null

    // Picked local file (uri and display name).
    var fileUri: String? = null
    /**
     * An empty value means no file has been picked; refreshFileSection then shows a dimmed
     * placeholder label instead.
     */
    var fileName: String = ""
    /**
     * Current playlist check phase; [IdlePhase] when no check is running.
     */
    @JvmField internal var phase: DownloadStatus = IdlePhase.INSTANCE
    /**
     * True when the user wants to import a local file rather than type a URL.
     */
    var fileMode: Boolean = false
    /**
     * Only created in add mode, so it stays null in repair mode and setPhase then stops right
     * after toggling form enablement.
     */
    private var progressView: ProgressCancelPanel? = null
    lateinit var progressBar: ProgressBar
    lateinit var busyShade: View
    private lateinit var playlistHelp: TextView
    lateinit var checkHelp: TextView
    private lateinit var form: LinearLayout
    /**
     * setPhase checks this job's cancelled flag to tell a cancelling check apart from a running
     * one.
     */
    var job: Job? = null

    // Picks a local playlist file.
    val openDocumentLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { IptvFilePickCallback(this).onActivityResult(it) }
    var resultPending = false

    /**
     * Applies a check phase to the whole UI: it enables the form only for IdlePhase, shows the
     * shade and panel only while busy, and then fills the panel's title, counters, meter, badges,
     * footer and cancel button from the phase type and its progress.
     */
    internal fun setPhase(newPhase: DownloadStatus) {
        phase.isActive
        this.phase = newPhase
        // Every phase other than IdlePhase disables the whole form, so fields cannot change while
        // a check runs.
        setEnabledRecursive(form, newPhase == IdlePhase.INSTANCE)
        // In repair mode there is no panel, so the shade is not touched either.
        val view = progressView ?: return
        val busy = newPhase != IdlePhase.INSTANCE
        view.visibility = if (busy) View.VISIBLE else View.GONE
        busyShade.visibility = view.visibility
        if (!busy) {
            return
        }
        val h = view.status
        // A Checking phase whose job is already cancelled gets the "cancelling" title instead of
        // the progress title.
        val isCancelling = newPhase is Checking && job?.isCancelled == true
        val progress =
            when (newPhase) {
                is Checking -> newPhase.progress
                is Finished -> newPhase.progress
                else -> null
            }
        val isDone = newPhase is Finished

        h.spinner.visibility = if (isDone) View.GONE else View.VISIBLE
        h.checkIcon.visibility = if (isDone) View.VISIBLE else View.GONE
        val isPartial = newPhase == DonePhase.INSTANCE
        val isConfirming = newPhase == ConnectingPhase.INSTANCE
        // Title priority is DonePhase, then ConnectingPhase, then a cancelling check, then the
        // generic progress heading.
        h.titleView.setText(
            if (isPartial) R.string.iptv_skip_heading else if (isConfirming) R.string.iptv_confirm_heading else if (isCancelling) R.string.iptv_cancelling else R.string.iptv_progress_heading,
        )
        val countStr = if (progress != null) "${progress.checked} / ${progress.total}" else ""
        h.valueView.text = countStr
        // Compact panels show the plain "checked / total" count in valueView, and non-compact
        // panels show the styled version in detailView, so only one of the two is ever visible.
        h.valueView.visibility = if (h.compact && progress != null) View.VISIBLE else View.GONE
        h.detailView.text =
            if (progress != null) {
                // For checked 12 and total 40 the text is "12  / 40", o is 2, and the spans shrink
                // and mute "  / 40" so the checked count stands out.
                SpannableString("${progress.checked}  / ${progress.total}").apply {
                    val o = progress.checked.toString().length
                    setSpan(RelativeSizeSpan(0.55f), o, length, 0)
                    setSpan(ForegroundColorSpan(h.context.getColor(R.color.muted_text)), o, length, 0)
                }
            } else {
                null
            }
        h.detailView.visibility = if (!h.compact && progress != null) View.VISIBLE else View.GONE
        h.meter.visibility = if (isPartial) View.GONE else View.VISIBLE
        // A progress with total 0 counts as complete (1f), and a phase without progress gives 0f;
        // for example 12 of 40 gives 0.3.
        val fraction =
            if (progress != null) {
                if (progress.total >
                    0
                ) {
                    progress.checked.toFloat() / progress.total
                } else {
                    1f
                }
            } else {
                0f
            }
        // determinate fraction (per-channel progress), or indeterminate shimmer for
        // the submit wait; the shimmer runs on the bar's own animator.
        h.meter.state = if (isConfirming) {
            ProgressState.INDETERMINATE
        } else if (isDone) {
            ProgressState.FINISHED
        } else {
            ProgressState.PROGRESS
        }
        h.meter.progress = fraction.coerceIn(0f, 1f)
        val anim = h.meter.animator
        // The shimmer animator runs only in the indeterminate state and only when system
        // animations are enabled; in every other case it is cancelled so it does not keep running
        // after the phase changes.
        if (h.meter.state ==
            ProgressState.INDETERMINATE &&
            ValueAnimator
                .areAnimatorsEnabled()
        ) {
            if (!anim.isStarted) anim.start()
        } else {
            anim.cancel()
        }
        // Forces a redraw, since state and progress were changed directly on the meter.
        h.meter.invalidate()
        h.badgeRow.visibility = if (progress != null) View.VISIBLE else View.GONE
        if (progress != null) {
            // the live available / unavailable / percent counters
            h.countView.text = h.context.getString(R.string.iptv_stat_available, progress.available)
            // Unavailable is derived as checked minus available, so channels not yet checked are
            // in neither count.
            h.subCountView.text = h.context.getString(R.string.iptv_stat_unavailable, progress.checked - progress.available)
            // Integer division truncates: 1 of 3 checked shows "33%", and a total of 0 shows
            // "100%", matching the meter fraction.
            h.extraView.text = (if (progress.total > 0) 100 * progress.checked / progress.total else 100).toString() + "%"
        }
        h.footerView.visibility = if (h.compact) View.GONE else View.VISIBLE
        // The footer uses the same DonePhase and ConnectingPhase split as the title, falling back
        // to the pre-playback message.
        h.footerView.setText(if (isPartial) R.string.iptv_skip_message else if (isConfirming) R.string.iptv_done_verifying else R.string.iptv_before_playing)
        // Cancel is offered only when the phase allows it.
        view.cancel.visibility = if (phase.isActive) View.VISIBLE else View.GONE
        // The finished row with its summary only shows once the check is done.
        view.progressRow.visibility = if (isDone) View.VISIBLE else View.GONE
        if (phase is Finished) {
            // The field is a mutable property, so it needs an explicit cast even after the
            // is-check; it already holds newPhase here.
            view.progressText.text = view.context.getString(R.string.iptv_done_summary, (phase as Finished).progress.available)
        }
        // DonePhase hides the meter, and the extra bottom padding (22dp instead of 14dp) balances
        // the card.
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, UiFactory.dpToPx(view.context, if (newPhase == DonePhase.INSTANCE) 22 else 14))
    }

    /**
     * Alias that redraws the file section from the current fields.
     */
    fun updateFileUi() = refreshFileSection()

    /**
     * Rebuilds the source section from fileMode, fileUri, fileName and selectedFile; callers set
     * those fields first and then call this.
     */
    fun refreshFileSection() {
        if (!::url.isInitialized) return // may run before the form is built
        url.visibility = if (fileMode) View.GONE else View.VISIBLE
        fileRow.visibility = if (fileMode) View.VISIBLE else View.GONE
        playlistHelp.setText(if (fileMode) R.string.iptv_file_helper else R.string.iptv_playlist_urls_helper)
        // Index 0 is the URL tab and index 1 the File tab, in the order the tab labels are listed
        // in onCreate.
        modeTabs.updateSelection(if (fileMode) 1 else 0)
        localName.text = fileName.ifEmpty { getString(R.string.iptv_local_m3u) }
        val theme = UiFactory.getThemeTextColor(this, false)
        // The placeholder label is drawn at 40% alpha of the theme text color; a real file name
        // uses the full color.
        localName.setTextColor(if (fileName.isEmpty()) UiFactory.withAlpha(0.4f, theme) else theme)
        // Reads "import" until a URI is set and "change" afterwards.
        fileButton.setText(if (fileUri == null) R.string.iptv_file_import else R.string.iptv_file_change)
        fileButton.visibility = if (selectedFile != null) View.GONE else View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The file state is restored before any view exists, so the final refreshFileSection call
        // in onCreate shows it.
        fileUri = savedInstanceState?.getString("file")
        fileName = savedInstanceState?.getString("fileName").orEmpty()
        fileMode = savedInstanceState?.getBoolean("fileMode") ?: false
        // A "source" extra puts the sheet in repair mode, which changes the header strings, hides
        // several sections and loads existing data below.
        val notAdded = intent.getStringExtra("source") != null

        // sheet: a top bar (title + confirm), then the scrolling form body.
        val sheet = UiFactory.createColumnLayout(this, false)
        sheet.setPadding(UiFactory.dpToPx(this, 0), 0, UiFactory.dpToPx(this, 0), 0)

        val header =
            UiFactory.createConfirmDialog(
                this,
                getString(if (notAdded) R.string.iptv_repair_source else R.string.iptv_add_playlist),
                getString(if (notAdded) R.string.iptv_repair_confirm else R.string.iptv_submit),
                FinishOrSetAction(1, this),
                IptvSubmitClick(1, this),
            )
        // The header's confirm button becomes submit, so repair mode can disable it until loading
        // finishes.
        this.submit = header.confirm
        sheet.addView(header, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiFactory.dpToPx(this, 52)))

        val body =
            UiFactory.createColumnLayout(this, false).apply {
                setPadding(
                    UiFactory.dpToPx(this@IptvEditActivity, 16),
                    UiFactory.dpToPx(this@IptvEditActivity, 16),
                    UiFactory.dpToPx(this@IptvEditActivity, 16),
                    UiFactory.dpToPx(this@IptvEditActivity, 32),
                )
                // Let children draw past the padding; the scroller clips them.
                clipChildren = false
                clipToPadding = false
            }

        this.form = UiFactory.createColumnLayout(this, false).apply { clipChildren = false; clipToPadding = false }
        body.addView(form)
        // The scroll view takes the height left under the 52dp header; fill-viewport lets a short
        // form still stretch to the bottom.
        UiFactory.addWeightedView(sheet, NestedScrollView(this, null).apply { isFillViewport = true; clipToPadding = false; addView(body) })
        // The name falls back to "IPTV" both as hint and as initial text when nothing was saved.
        val nameField = createEditText(this, "IPTV", savedInstanceState?.getString("name") ?: "IPTV", isUrl = false)
        this.name = nameField
        val nameLabel = getString(R.string.iptv_local_m3u_name)
        val nameRow = UiFactory.createColumnLayout(this, false)
        nameRow.addView(name, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiFactory.dpToPx(this, 50)))
        form.addView(UiFactory.createLabeledSectionWithDefaults(this, nameLabel, nameRow, null, 4))

        UiFactory.addSpacer(form, 24)
        // Playlist source: a URL|File segmented toggle (add mode only) above the
        // URL field or the local-file row.
        val fileSection = UiFactory.createColumnLayout(this, false)
        this.modeTabs =
            SegmentedTabBar(
                this,
                listOf(getString(R.string.iptv_tab_url), getString(R.string.iptv_tab_file)),
                false,
                TaggedClickHandler(2, this),
            )
        // Selects the restored tab at once; in repair mode the bar is built but never attached.
        modeTabs.updateSelection(if (fileMode) 1 else 0)
        if (!notAdded) {
            val pad = UiFactory.dpToPx(this, 12)
            fileSection.addView(FrameLayout(this).apply { setPadding(pad, pad, pad, pad); addView(modeTabs, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)) })
            fileSection.addView(UiFactory.createDividerWithDefaults(this, 3))
        }
        // The URL and EPG fields restore to empty text when there is no saved state.
        val urlField = createEditText(this, "http://example.com/playlist.m3u", savedInstanceState?.getString("url").orEmpty(), isUrl = true)
        this.url = urlField
        fileSection.addView(urlField, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiFactory.dpToPx(this, 50)))
        // Same 50dp height as the URL field; less right padding since the pick
        // button sits at the row's edge.
        this.fileRow =
            UiFactory.createRowLayout(this).apply {
                setPadding(UiFactory.dpToPx(this@IptvEditActivity, 14), 0, UiFactory.dpToPx(this@IptvEditActivity, 4), 0)
                minimumHeight = UiFactory.dpToPx(this@IptvEditActivity, 50)
                addView(
                    ImageView(this@IptvEditActivity).apply {
                        setImageResource(R.drawable.ic_category_file)
                        imageTintList = ColorStateList.valueOf(
                            UiFactory
                                .withAlpha(0.6f, UiFactory.getThemeTextColor(this@IptvEditActivity, false)),
                        )
                    },
                    LinearLayout.LayoutParams(
                        UiFactory.dpToPx(this@IptvEditActivity, 18),
                        UiFactory.dpToPx(this@IptvEditActivity, 18),
                    ).apply { marginEnd = UiFactory.dpToPx(this@IptvEditActivity, 12) },
                )
                localName =
                    UiFactory.createTextViewWithDefaults(
                        this@IptvEditActivity,
                        "",
                        16f,
                        false,
                        12,
                    ).apply {
                        maxLines = 1
                        ellipsize = TextUtils.TruncateAt.END
                    }
                addView(localName, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                // borderless, sits at the row's trailing edge.
                fileButton =
                    UiFactory.createDefaultButton(this@IptvEditActivity, getString(R.string.iptv_file_import), false, ZeroArgDispatcher(2, this@IptvEditActivity), 6).apply {
                        background = null
                        textSize = 14f
                        setTextColor(getColor(R.color.blue_glare))
                    }
                addView(fileButton)
            }
        fileSection.addView(fileRow)
        val playlistSection = UiFactory.createLabeledSection(this, getString(R.string.iptv_playlist_urls), fileSection, getString(R.string.iptv_playlist_urls_helper))
        // The labeled section's last child is taken as its helper text, so refreshFileSection can
        // swap the URL and file hints in place.
        this.playlistHelp = playlistSection.getChildAt(playlistSection.childCount - 1) as TextView
        form.addView(playlistSection)
        UiFactory.addSpacer(form, 24)
        val epgField = createEditText(this, "http://example.com/epg.xml", savedInstanceState?.getString("epg").orEmpty(), isUrl = true)
        this.epg = epgField
        val epgLabel = getString(R.string.iptv_epg_url)
        val epgRow = UiFactory.createColumnLayout(this, false)
        epgRow.addView(epg, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiFactory.dpToPx(this, 50)))
        form.addView(UiFactory.createLabeledSection(this, epgLabel, epgRow, getString(R.string.iptv_epg_url_helper)))

        UiFactory.addSpacer(form, 24)
        this.check =
            SwitchCompat(this, null, R.attr.switchStyle).apply {
                setText(R.string.iptv_check_playlist)
                textSize = 16f
                typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                setTextColor(UiFactory.getThemeTextColor(this@IptvEditActivity, false))
                // Set before the listener is attached below, so restoring a checked state does not
                // trigger CheckHelpListener.
                isChecked = savedInstanceState?.getBoolean("check") ?: false
                minHeight = UiFactory.dpToPx(this@IptvEditActivity, 50)
                setPadding(UiFactory.dpToPx(this@IptvEditActivity, 14), 0, UiFactory.dpToPx(this@IptvEditActivity, 14), 0)
                buttonTintList = ColorStateList.valueOf(getColor(R.color.blue_glare))
            }
        // same 50dp full-width surface as the fields above.
        val panel = UiFactory.createLabeledSectionWithDefaults(this, null, UiFactory.createColumnLayout(this, false).apply { addView(check, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiFactory.dpToPx(this@IptvEditActivity, 50))) }, getString(R.string.iptv_check_helper), 1)
        // The labeled section's last child is again taken as the helper text view.
        checkHelp = panel.getChildAt(panel.childCount - 1) as TextView
        check.setOnCheckedChangeListener(CheckHelpListener(this))
        // The listener was not called during restore, so the "on" helper text is applied by hand.
        if (check.isChecked) checkHelp.setText(R.string.iptv_check_helper_on)
        // The check panel appears only in add mode, but the switch still exists, so
        // onSaveInstanceState can read it either way.
        if (!notAdded) form.addView(panel)

        this.error =
            UiFactory.createTextViewWithDefaults(this, "", 13f, false, 12).apply {
                setTextColor(getColor(R.color.bad_red))
                // announce errors to screen readers.
                accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
            }
        UiFactory.addSpacer(body, 16)
        // The error label is added to body rather than form, so setEnabledRecursive on the form
        // never disables it.
        body.addView(error)

        // lay the progress panel over the form so it renders on top of it.
        val root = FrameLayout(this)
        // The child order in this frame decides stacking: sheet first, then shade, spinner and
        // progress panel drawn above it.
        root.addView(sheet, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Scrim behind the progress panel: swallows input and dims the form.
        // Shown alongside the panel only while busy.
        busyShade =
            View(this).apply {
                setBackgroundColor(UiFactory
                    .withAlpha(0.3f, getColor(R.color.shade)))
                visibility = View.GONE
                // Being clickable lets the shade consume taps, so the form underneath gets no
                // input while it is shown.
                isClickable = true
            }
        root.addView(busyShade, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Centered spinner, hidden by default.
        this.progressBar =
            ProgressBar(this).apply {
                visibility = View.GONE
            }
        root.addView(progressBar, FrameLayout.LayoutParams(UiFactory.dpToPx(this, 40), UiFactory.dpToPx(this, 40), Gravity.CENTER))
        if (!notAdded) {
            val pv = ProgressCancelPanel(this, CancelJobAction(this)).apply { visibility = View.GONE }
            // Fixed card width, wider on large screens.
            val cardWidth = UiFactory.dpToPx(this, if (resources.configuration.smallestScreenWidthDp >= 600) 360 else 300)
            root.addView(pv, FrameLayout.LayoutParams(cardWidth, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            this.progressView = pv
        }
        setContentView(root)
        // Runs after every view of the file section exists, so the initialization guard in
        // refreshFileSection passes here.
        refreshFileSection()
        if (notAdded) {
            // In repair mode submit stays disabled while editLoadCoroutine runs; the saved state
            // is passed along to it.
            submit.isEnabled = false
            lifecycleScope.launch { editLoadCoroutine(this@IptvEditActivity, savedInstanceState) }
        }
    }

    /**
     * Keys match the ones read in onCreate; the text fields and switch are lateinit and have been
     * set by the time state is saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("file", fileUri)
        outState.putString("fileName", fileName)
        outState.putBoolean("fileMode", fileMode)
        outState.putString("name", name.text.toString())
        outState.putString("url", url.text.toString())
        outState.putString("epg", epg.text.toString())
        outState.putBoolean("check", check.isChecked)
        super.onSaveInstanceState(outState)
    }

    companion object {
        const val NO_FLAGS = 0
        // Read by the handler classes as a marker; the value carries no meaning.
        const val INIT_MARKER = 0

        fun createEditText(
            activity: IptvEditActivity,
            hint: String,
            initial: String,
            isUrl: Boolean,
        ): EditText =
            EditText(activity).apply {
                this.hint = hint
                setText(initial)
                setSingleLine(true)
                // no edge stroke; the background is removed.
                textSize = 16f
                includeFontPadding = false
                setTextColor(UiFactory.getThemeTextColor(activity, false))
                setHintTextColor(UiFactory.withAlpha(
                    0.3F,
                    UiFactory.getThemeTextColor(activity, false)))
                background = null
                inputType = InputType.TYPE_CLASS_TEXT or (if (isUrl) InputType.TYPE_TEXT_VARIATION_URI else 0)
                setPadding(UiFactory.dpToPx(activity, 14), 0, UiFactory.dpToPx(activity, 14), 0)
                minHeight = UiFactory.dpToPx(activity, 50) // 44dp+ touch target
            }

        /**
         * Sets the enabled flag on the view and, depth-first, on every descendant, because
         * disabling a ViewGroup alone leaves its children interactive.
         */
        fun setEnabledRecursive(
            view: View,
            enabled: Boolean,
        ) {
            view.isEnabled = enabled
            if (view is ViewGroup) for (i in 0 until view.childCount) setEnabledRecursive(view.getChildAt(i), enabled)
        }
    }
}
