/*
 * Collects a feedback report: the user picks a category, and a symptom for playback problems,
 * writes a detail text, and sends it through FeedbackViewModel. Two selection paths edit the same
 * category and symptom fields: popup single-choice dialogs and inline option rows. Every change
 * goes back through refreshOptions, which redraws the labels and rows from those fields. The
 * submit button depends on both the detail text and the view model's submitting flag. A separate
 * community dialog shows an identifier with copy buttons. Whether it was open is saved and
 * restored across recreation together with the selections.
 */
package com.melrelio.app.ui.home.settings

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.melrelio.app.R
import app.databinding.FeedbackBinding
import app.settings.actions.SelectedAccessibilityDelegate
import com.melrelio.app.ui.home.settings.feedback.FeedbackAttachments
import com.melrelio.app.ui.home.settings.feedback.FeedbackCategory
import app.res.FeedbackViewModel
import app.ui.shared.FeedbackSubmitClickListener
import app.ui.widget.TvAlertDialogBuilder
import app.util.ViewUtils

class FeedbackActivity : AppCompatActivity() {
    val viewModel: FeedbackViewModel by viewModels()
    lateinit var binding: FeedbackBinding
    /**
     * Only a placeholder; onCreate always replaces it from saved state or the launch intent.
     */
    var category = FeedbackCategory.SCRAPING
    var symptom = FeedbackAttachments.CANNOT_PLAY
    /**
     * Holds the community dialog currently shown, so that only one exists at a time and onDestroy
     * can dismiss it.
     */
    private var feedbackDialog: Dialog? = null
    /**
     * Restored from saved state and cleared when the tracked dialog is dismissed; a non-null value
     * lets onCreate reopen the dialog for that identifier.
     */
    private var communityShownFor: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = FeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewUtils.applyInsetPadding(binding.root, binding.appBar, binding.root)
        binding.feedbackToolbar.setNavigationOnClickListener { finish() }
        // The version of the running app, as the report carries it.
        binding.appVersion.text = packageManager.getPackageInfo(packageName, 0).let { getString(R.string.client_version, "${it.versionName}(${it.longVersionCode})") }

        val savedCategory = savedInstanceState?.getInt(KEY_CATEGORY)
        val playbackFailure = intent.getBooleanExtra(EXTRA_PLAYBACK_FAILURE, false)
        // With no saved state the lookup uses Int.MIN_VALUE, so getOrNull returns null and the
        // intent extra decides: a playback-failure launch starts on PLAYBACK, otherwise SCRAPING.
        // A saved ordinal outside the enum range falls back the same way.
        category = FeedbackCategory.entries.getOrNull(savedCategory ?: Int.MIN_VALUE)
            ?: if (playbackFailure) FeedbackCategory.PLAYBACK else FeedbackCategory.SCRAPING
        val symptoms = FeedbackAttachments.entries
        val savedSymptom = savedInstanceState?.getInt(KEY_SYMPTOM) ?: 0
        // Out-of-range saved ordinals become -1, so getOrNull yields null and the symptom falls
        // back to CANNOT_PLAY; a missing bundle reads as 0.
        symptom = symptoms.getOrNull(savedSymptom.takeIf { it in symptoms.indices } ?: -1) ?: FeedbackAttachments.CANNOT_PLAY
        communityShownFor = savedInstanceState?.getString(KEY_COMMUNITY_SHOWN_FOR)
        // The dialog is reopened only if it was showing when state was saved and an identifier was
        // also kept.
        if (savedInstanceState?.getBoolean(KEY_COMMUNITY_VISIBLE) == true) {
            communityShownFor?.let { showCommunityDialog(it) }
        }
        // Runs before any listener is attached, so the first render reflects the restored or
        // default selections.
        refreshOptions()
        binding.categoryValue.setOnClickListener {
            showSingleChoiceDialog(R.string.feedback_category_hint, R.array.feedback_categories, category.ordinal) {
                // The chosen position maps straight to an enum ordinal, so
                // R.array.feedback_categories must list items in FeedbackCategory order.
                category = FeedbackCategory.entries[it]
                refreshOptions()
            }
        }
        binding.symptomValue.setOnClickListener {
            showSingleChoiceDialog(R.string.feedback_symptom_hint, R.array.feedback_symptoms, symptom.ordinal) {
                symptom = symptoms[it]
                refreshOptions()
            }
        }
        binding.detail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Every edit rechecks the submit button and refreshes the character counter.
            override fun afterTextChanged(s: Editable?) = updateSubmitState()
        })
        // The detail text is trimmed before sending; updateSubmitState has already made sure it is
        // not blank.
        binding.submit.setOnClickListener(FeedbackSubmitClickListener(0, this))
        binding.communityLink.setOnClickListener { showCommunityDialog(binding.appVersion.text.toString()) }
        viewModel.uiState.observe(this) {
            // isInvisible keeps the progress view's layout space while it is hidden, so the layout
            // does not shift when submitting toggles.
            binding.progress.isInvisible = !it.busy
            updateSubmitState()
            // A sent report shows its id, so it can be quoted; a failed one says why.
            binding.statusText.text = it.submittedFeedbackId?.let { id -> getString(R.string.feedback_success, id) }
                ?: it.errorMsgResId?.let { res -> getString(res) }.orEmpty()
        }
    }

    /**
     * The callback receives the position of the tapped item, and callers use it directly as an
     * enum ordinal.
     */
    fun showSingleChoiceDialog(titleRes: Int, itemsRes: Int, checkedIndex: Int, onSelected: (Int) -> Unit) {
        TvAlertDialogBuilder(this, 0).apply {
            setTitle(titleRes)
            setSingleChoiceItems(
                resources.getStringArray(itemsRes), checkedIndex,
            ) { _, which -> onSelected(which) }
            setNegativeButton(R.string.dialog_close_button)
            show()
        }
    }

    fun refreshOptions() {
        val categories = resources.getStringArray(R.array.feedback_categories)
        val symptoms = resources.getStringArray(R.array.feedback_symptoms)
        // Both arrays are indexed by ordinal, so each must have at least as many entries as its
        // enum.
        binding.categoryValue.text = categories[category.ordinal]
        binding.symptomValue.text = symptoms[symptom.ordinal]
        // Symptoms only apply to playback problems, so the symptom section is shown only for
        // PLAYBACK.
        binding.symptomGroup.isVisible = category == FeedbackCategory.PLAYBACK
        val enabled = binding.categoryValue.isEnabled
        // Each row click sets the field and calls refreshOptions again, which restyles every row
        // and rebinds its listener with the new selection.
        bindOptionGroup(
            R.id.category_options, R.array.feedback_categories, category.ordinal, enabled,
        ) { value ->
            category = FeedbackCategory.entries[value]
            refreshOptions()
        }
        val symptomsEnabled = binding.symptomValue.isEnabled
        bindOptionGroup(
            R.id.symptom_options, R.array.feedback_symptoms, symptom.ordinal, symptomsEnabled,
        ) { value ->
            symptom = FeedbackAttachments.entries[value]
            refreshOptions()
        }
    }

    private fun bindOptionGroup(
        containerId: Int, arrayRes: Int, selectedIndex: Int, enabled: Boolean,
        onSelected: (Int) -> Unit,
    ) {
        // Returns quietly when the layout has no such container.
        val container = findViewById<LinearLayout>(containerId) ?: return
        val labels = resources.getStringArray(arrayRes)
        val density = resources.displayMetrics.density
        // Rows are inflated only on the first call; later calls reuse them and only update text,
        // icons, state and listeners.
        if (container.childCount == 0) {
            container.clipToOutline = true
            labels.indices.forEach { index ->
                layoutInflater.inflate(R.layout.feedback_option_item, container, false).apply {
                    tag = "feedback-$containerId-$index"
                    container.addView(this)
                }
                if (index < labels.lastIndex) {
                    View(this).apply {
                        setBackgroundColor(getColor(R.color.line_alpha))
                        layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            (0.5f * density).toInt().coerceAtLeast(1),
                        ).apply { marginStart = (56 * density).toInt() }
                    }.also(container::addView)
                }
            }
        }
        val categoryIcons = intArrayOf(
            R.drawable.ic_search_off, R.drawable.ic_help, R.drawable.ic_flash_on, R.drawable.ic_local_fire_department,
            R.drawable.ic_music_off, R.drawable.ic_person_off, R.drawable.ic_flash_on,
        )
        labels.forEachIndexed { index, label ->
            // Option rows alternate with divider views
            val row = container.getChildAt(index * 2)
            val selected = index == selectedIndex
            row.isEnabled = enabled
            row.alpha = if (enabled) 1f else 0.5f
            row.contentDescription = label
            row.findViewById<TextView>(R.id.feedback_option_label)!!.text = label
            row.findViewById<ImageView>(R.id.feedback_option_check)!!.setImageResource(
                if (selected) R.drawable.ic_check_circle else R.drawable.ic_radio_button_unchecked,
            )
            row.findViewById<ImageView>(R.id.feedback_option_icon)!!.also { icon ->
                icon.setImageResource(
                    if (containerId == R.id.category_options) categoryIcons[index] else R.drawable.ic_help,
                )
                val tint = getColor(
                    if (selected) R.color.colorPrimary else R.color.hialpha_text,
                )
                icon.imageTintList = ColorStateList.valueOf(tint)
                icon.background = GradientDrawable().apply {
                    cornerRadius = 7 * density
                    setColor(
                        ColorUtils.setAlphaComponent(tint, if (selected) 30 else 16),
                    )
                }
            }
            // Gives accessibility services the row's selected state, since the check icon alone
            // shows it only visually.
            ViewCompat.setAccessibilityDelegate(
                row, SelectedAccessibilityDelegate(selected),
            )
            row.setOnClickListener { onSelected(index) }
        }
    }

    fun updateSubmitState() {
        // Whitespace-only text keeps the button disabled; a view model state that is still null
        // counts as not submitting.
        binding.submit.isEnabled = binding.detail.text?.trim()?.isNotEmpty() == true &&
                viewModel.uiState.value?.busy != true
        // The counter shows the untrimmed length, so spaces count toward it.
        binding.charCount.text = getString(R.string.feedback_char_count, binding.detail.text?.length ?: 0)
    }

    fun showCommunityDialog(feedbackId: String) {
        // Dismisses any earlier instance first, so repeated opens never stack dialogs.
        feedbackDialog?.dismiss()
        val dialog = Dialog(this)
        val dialogView = layoutInflater.inflate(R.layout.feedback_connect_dialog, null)
        val successIcon = dialogView.findViewById<ImageView>(R.id.feedback_copy_success_icon)!!
        val successText = dialogView.findViewById<TextView>(R.id.feedback_copy_success)!!
        dialogView.findViewById<TextView>(R.id.feedback_issue_number)!!.text = feedbackId
        dialogView.findViewById<View>(R.id.feedback_copy_issue)!!.let { issueButton ->
            issueButton.contentDescription = getString(R.string.feedback_copy_issue_number) + ", " + feedbackId
            issueButton.setOnClickListener {
                copyToClipboard(
                    getString(R.string.feedback_copy_issue_number),
                    feedbackId,
                    successText,
                    successIcon,
                )
            }
        }
        val qqNumber = "123456789"

        dialogView.findViewById<View>(R.id.feedback_copy_qq_group)!!.let { qqButton ->
            qqButton.contentDescription = getString(R.string.qq_group) + ", " + getString(R.string.qq_group_number, qqNumber)
            qqButton.setOnClickListener {
                copyToClipboard(
                    getString(R.string.qq_group), qqNumber, successText,
                    successIcon,
                )
            }
        }
        dialogView.findViewById<View>(R.id.feedback_copy_telegram_link)!!.setOnClickListener {
            copyToClipboard(
                getString(R.string.telegram_channel), getString(R.string.telegram_channel_url),
                successText, successIcon,
            )
        }
        dialogView.findViewById<View>(R.id.feedback_connect_close)!!.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(dialogView)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Width is the smaller of 340dp and the screen minus 24dp on each side; at density 2
            // on a 720px screen that is min(680, 624) = 624px.
            val maxWidth = (340 * resources.displayMetrics.density).toInt()
            val screenWidth = resources.displayMetrics.widthPixels
            val margin = (24 * 2 * resources.displayMetrics.density).toInt()
            setLayout(minOf(maxWidth, screenWidth - margin), ViewGroup.LayoutParams.WRAP_CONTENT)
            setDimAmount(0.5f)
        }
        dialog.show()
        dialog.setOnDismissListener {
            // The identity check means a replaced dialog's dismissal, such as the one at the top
            // of this method, cannot clear the reference to the newer dialog or its identifier.
            if (feedbackDialog === dialog) {
                feedbackDialog = null
                communityShownFor = null
            }
        }
        // Assigned after show, so onSaveInstanceState can read isShowing from this reference.
        feedbackDialog = dialog
        communityShownFor = feedbackId
    }

    /**
     * Puts text on the system clipboard under label, then shows the dialog's "copied" line and
     * its icon, so the user sees which of the dialog's values was copied.
     */
    fun copyToClipboard(label: String, text: String, successText: TextView, successIcon: ImageView) {
        (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(label, text))
        successText.text = getString(R.string.feedback_copied)
        successText.isVisible = true
        successIcon.isVisible = true
    }

    override fun onDestroy() {
        // Detaches the listener first so that dismissing during teardown does not run the
        // state-clearing callback; dismissing avoids leaking the dialog's window past the
        // activity.
        feedbackDialog?.setOnDismissListener(null)
        feedbackDialog?.dismiss()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Selections are stored as ordinals and validated against the enum ranges again in
        // onCreate.
        outState.putInt(KEY_CATEGORY, category.ordinal)
        outState.putInt(KEY_SYMPTOM, symptom.ordinal)
        outState.putString(KEY_COMMUNITY_SHOWN_FOR, communityShownFor)
        // Stores whether the community dialog is on screen right now, not just whether one was
        // ever created.
        outState.putBoolean(KEY_COMMUNITY_VISIBLE, feedbackDialog?.isShowing == true)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val KEY_CATEGORY = "category"
        private const val KEY_SYMPTOM = "symptom"
        private const val KEY_COMMUNITY_SHOWN_FOR = "communityShownFor"
        private const val KEY_COMMUNITY_VISIBLE = "communityVisible"
        /**
         * A boolean launch extra; when true and no saved category exists, the screen opens on
         * PLAYBACK.
         */
        private const val EXTRA_PLAYBACK_FAILURE = "playback_failure"
        // Read by the handler classes as a marker; the value carries no meaning.
        const val INIT_MARKER = 0
    }
}
