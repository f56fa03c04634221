/*
 * Runs a scan debug screen. onCreate inflates the view binding and obtains the
 * LibraryScrapeService. It pads the layout for system insets, wires the toolbar's back arrow to
 * finish() and the scan button to startScan, then calls startScan once so a scan starts as soon as
 * the screen opens. startScan shows the progress view and creates a ScanTask inside
 * lifecycleScope, which ties that coroutine to the activity's lifetime. createRow and dpToPx build
 * card rows sized in dp, and formatDate turns timestamps into display text.
 */
package com.melrelio.app.ui.home.settings

import android.os.Bundle
import android.text.format.DateFormat
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.melrelio.app.R
import com.melrelio.app.databinding.ActivityLibraryScanDebugBinding
import com.melrelio.app.service.scraper.LibraryScrapeService
import app.settings.actions.ScanTask
import app.util.ViewUtils
import kotlinx.coroutines.launch

/**
 * 扫描调试页。进入页面后立即开始扫描。
 */
class LibraryScanDebugActivity : AppCompatActivity() {
    lateinit var binding: ActivityLibraryScanDebugBinding
    lateinit var libraryStore: LibraryScrapeService

    var libraryPath: String? = null

    // 一行卡片：粗体标题 + 等宽字体的值；isActive 时使用强调底色
    fun createRow(
        title: String,
        value: String,
        isActive: Boolean,
        tapAction: (() -> Unit)?,
    ): LinearLayout {
        // Builds a vertical card whose tint switches between the accent colour and the surface
        // colour on isActive. The row becomes clickable and focusable only when tapAction is
        // non-null, so passing null gives a row that only displays.
        return LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dpToPx(14), dpToPx(12), dpToPx(14), dpToPx(12))
            background = getDrawable(R.drawable.bg_action_row)
            backgroundTintList = ResourcesCompat.getColorStateList(
                resources,
                if (isActive) R.color.stats_accent else R.color.md_theme_surfaceContainer,
                theme,
            )
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            ).apply { bottomMargin = dpToPx(8) }
            if (tapAction != null) {
                isClickable = true
                isFocusable = true
                setOnClickListener { tapAction() }
            }

            // Both TextViews take the activity as their context, because inside this apply block
            // the receiver is the LinearLayout.
            val titleTv = TextView(this@LibraryScanDebugActivity).apply {
                this.text = title
                setTextColor(getColor(R.color.md_theme_text_white))
                textSize = 14f
                // Passing the current typeface keeps its family and only adds bold.
                setTypeface(typeface, android.graphics.Typeface.BOLD)
            }
            addView(titleTv)

            val valueTv = TextView(this@LibraryScanDebugActivity).apply {
                this.text = value
                setTextColor(getColor(R.color.md_theme_text_white_secondary))
                textSize = 12f
                typeface = android.graphics.Typeface.MONOSPACE
            }
            addView(valueTv)
        }
    }

    private fun dpToPx(dp: Int): Int {
        // The result is truncated toward zero: at density 2.75, 14dp gives 38.5, which becomes
        // 38px.
        return (dp * resources.displayMetrics.density).toInt()
    }

    fun startScan() {
        binding.progressBar.isVisible = true
        lifecycleScope.launch {
            ScanTask(this@LibraryScanDebugActivity).run()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityLibraryScanDebugBinding.inflate(layoutInflater)
        setContentView(binding.root)

        libraryStore = LibraryScrapeService.getInstance(this)

        // Called after setContentView, so the views it pads are the ones now on screen.
        ViewUtils.applyInsetPadding(binding.root, binding.appBar, binding.contentContainer)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.lib_section_scan_items)

        binding.toolbar.setNavigationOnClickListener { finish() }
        // Each tap calls startScan again and launches another coroutine without waiting for an
        // earlier one.
        binding.btnRefresh.setOnClickListener { startScan() }

        // 立即开始扫描
        startScan()
    }

    companion object {
        const val stableFlags = 0

        @JvmStatic
        fun formatDate(date: java.util.Date?): String {
            // A null date shows as a single dash. Otherwise the pattern uses zero-padded fields
            // and HH, a 24-hour clock, so 9 pm shows as 21.
            if (date == null) return "-"
            return DateFormat.format("yyyy-MM-dd HH:mm:ss", date).toString()
        }
    }
}
