/*
 * The player's control overlay: a top bar (back, title, picture-in-picture, orientation, more), a
 * centre row (previous, seek back, play/pause, seek forward, next), a bottom bar (progress bar and
 * the speed, quality, audio, subtitle, episode-list and action buttons) and a lock button. Each
 * button hands its click to the matching listener the activity sets; the lock hides every other
 * control. Bars fade out and are set GONE only if their target visibility is still "hidden" when the
 * fade ends (visibilityTargets). Window insets pad the bars away from system bars and cutouts.
 */
package com.melrelio.app.ui.player

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import app.data.queries.ActivityCallbacks
import app.ui.MultiCaseFunction1
import app.util.PlayerSettings
import com.melrelio.app.R

class PlayerControlsView(context: PlayerActivity) : FrameLayout(context) {
    @JvmField var onBackClickListener: (() -> Unit)? = null
    @JvmField var onPipClickListener: (() -> Unit)? = null
    @JvmField var onOrientationClickListener: (() -> Unit)? = null
    @JvmField var onMoreClickListener: (() -> Unit)? = null
    @JvmField var onDanmuClickListener: (() -> Unit)? = null
    @JvmField var onPlayPauseClickListener: (() -> Unit)? = null
    @JvmField var onPreviousEpisodeClickListener: (() -> Unit)? = null
    @JvmField var onNextEpisodeClickListener: (() -> Unit)? = null
    @JvmField var onSpeedClickListener: (() -> Unit)? = null
    @JvmField var onQualityClickListener: (() -> Unit)? = null
    @JvmField var onAudioClickListener: (() -> Unit)? = null
    @JvmField var onSubtitleClickListener: (() -> Unit)? = null
    @JvmField var onEpisodeListClickListener: (() -> Unit)? = null
    @JvmField var onActionClickListener: (() -> Unit)? = null
    @JvmField var onTapClickListener: (() -> Unit)? = null

    /** Called with true while the progress bar is being dragged and false when it is let go. */
    @JvmField var onInteractionListener: ((Boolean) -> Unit)? = null
    @JvmField var onDraggingChanged: ((Boolean) -> Unit)? = null

    /** Receives an absolute position in seconds. */
    @JvmField var onSeekListener: ((Double) -> Unit)? = null

    /** Receives the previewed position in seconds while dragging. */
    @JvmField var onProgressUpdate: ((Double) -> Unit)? = null

    @JvmField var playbackState = PlayerState()
    @JvmField var isLocked = false
    @JvmField var isSeeking = false
    @JvmField var dragging = false
    var showNextEpisode = false
    var controlsVisible = true
        set(value) {
            if (field == value) return
            field = value
            updateControlsVisibility()
        }
    val isInteracting: Boolean
        get() = isSeeking || dragging

    /** Seek steps of the rewind and forward buttons, in seconds. */
    @JvmField var leftButtonOffset = PlayerSettings.getSeekInterval(context, false)
    @JvmField var rightButtonOffset = PlayerSettings.getSeekInterval(context, true)

    var systemInsets: Insets = Insets.NONE

    /** The visibility each faded view is heading for; a hide lands only if it is still wanted. */
    val visibilityTargets = HashMap<View, Boolean>()

    private val topBar = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }
    private val centerBar = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
    }
    private val bottomBar = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
    }
    private val bottomButtons = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }
    private val titleView = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = 16f
        maxLines = 1
    }
    private val danmuButton = iconButton(R.drawable.ic_player_menu_danmu_off)
    internal val progressBar = ProgressSeekBar(context)
    @JvmField val speedButton = iconButton(R.drawable.ic_player_menu_speed)
    @JvmField val speedBadge = SpeedIndicatorView(context).apply { visibility = View.GONE }
    val bottomStatusView = ResumeBannerView(context)
    private val timeLabel = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = 12f
    }

    /** Set once the media has loaded with a known duration; later buffering shows the spinner only after a delay. */
    @JvmField var overlayPending = false
    /** Shows and hides the activity's loading spinner. */
    @JvmField val stateController = LoadingController(context)

    /** The battery level and the network the video comes over, in the top bar. */
    @JvmField val statusBadge = ExtraControlsView(context)
    @JvmField val playButton = SeekIndicatorView(context, 0).apply { iconSize = 40f }
    @JvmField val nextEpisodeButton = ControlButton(context, ControlButton.NEXT)
    @JvmField val lockButton = iconButton(R.drawable.ic_controls_unlocked)
    @JvmField val hintView = seekHint(context).apply { visibility = View.GONE }
    val hintHider: Runnable = HideViewRunnable(this)
    @JvmField val seekFeedback = seekHint(context)
    @JvmField val gestureIndicator = GestureIndicator(context)
    val hideSeekFeedbackTask: Runnable = PlayerRunnable(this, 0)

    init {
        setOnClickListener(PlayerTapClickListener(this))
        topBar.addView(iconButton(R.drawable.ic_back).also { it.setOnClickListener(PrimaryActionClickListener(this)) })
        topBar.addView(titleView, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        topBar.addView(iconButton(R.drawable.ic_player_video_mode).also { it.setOnClickListener(SecondaryActionClickListener(this)) })
        topBar.addView(iconButton(R.drawable.ic_player_display_mode).also { it.setOnClickListener(TertiaryActionClickListener(this)) })
        topBar.addView(statusBadge, LinearLayout.LayoutParams(dp(48), dp(44)))
        topBar.addView(iconButton(R.drawable.ic_player_menu_more).also { it.setOnClickListener(FallbackClickListener(this)) })

        centerBar.addView(PlayerIconButton(context, false).also { it.setOnClickListener(FirstCallbackClickListener(this)) }, LinearLayout.LayoutParams(dp(44), dp(44)))
        centerBar.addView(seekButton(-leftButtonOffset).also { it.setOnClickListener(SeekOrFinishClickListener(0, this)) })
        playButton.setOnClickListener(ClickCallbackListener(this))
        centerBar.addView(playButton, LinearLayout.LayoutParams(dp(72), dp(72)))
        centerBar.addView(seekButton(rightButtonOffset).also { it.setOnClickListener(ClickActionListener(0, this)) })
        nextEpisodeButton.setOnClickListener(SecondCallbackClickListener(this))
        centerBar.addView(nextEpisodeButton)

        progressBar.onTracking = { tracking -> PlayerStateListener(this, 0).invoke(tracking) }
        progressBar.onPreview = { fraction -> ActivityCallbacks(1, this).invoke(fraction) }
        progressBar.onCommit = { fraction -> MultiCaseFunction1(2, this).invoke(fraction) }
        bottomBar.addView(bottomStatusView, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        bottomBar.addView(progressBar, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(28)))
        bottomBar.addView(timeLabel)
        bottomButtons.addView(speedButton.also { it.setOnClickListener(ActionClickListener(0, this)) })
        bottomButtons.addView(speedBadge)
        bottomButtons.addView(iconButton(R.drawable.ic_player_menu_video).also { it.setOnClickListener(PopupClickListener(this, 0)) })
        bottomButtons.addView(iconButton(R.drawable.ic_player_menu_audio).also { it.setOnClickListener(ListClickListener(0, this)) })
        bottomButtons.addView(iconButton(R.drawable.ic_player_menu_subtitle).also { it.setOnClickListener(ActivityClickListener(this, 0)) })
        danmuButton.setOnClickListener { onDanmuClickListener?.invoke() }
        bottomButtons.addView(danmuButton)
        bottomButtons.addView(View(context), LinearLayout.LayoutParams(0, 1, 1f))
        bottomButtons.addView(iconButton(R.drawable.ic_player_menu_engine).also { it.setOnClickListener(PlayerCallbackClickListener(this)) })
        bottomButtons.addView(iconButton(R.drawable.ic_expand_more).also { it.setOnClickListener(SecondaryClickListener(0, this)) })
        bottomBar.addView(bottomButtons)

        lockButton.setOnClickListener(ControlsToggleClickListener(this))
        lockButton.contentDescription = context.getString(R.string.player_lock_controls_cd)

        addView(topBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
        addView(centerBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(bottomBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        addView(lockButton, LayoutParams(dp(48), dp(48), Gravity.START or Gravity.CENTER_VERTICAL))
        addView(hintView, LayoutParams(dp(72), dp(72), Gravity.CENTER_VERTICAL or Gravity.LEFT))
        addView(gestureIndicator, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        seekFeedback.visibility = View.GONE
        addView(seekFeedback, LayoutParams(dp(72), dp(72), Gravity.CENTER_VERTICAL or Gravity.LEFT))
        ViewCompat.setOnApplyWindowInsetsListener(this, PlayerInsetsListener(this))
        updateControlsVisibility()
    }

    /** The gesture view under the controls: a touch that no control takes goes on to it. */
    @JvmField var touchTarget: View? = null

    override fun onTouchEvent(event: MotionEvent): Boolean = touchTarget?.onTouchEvent(event) ?: super.onTouchEvent(event)

    /** Shows the level a vertical drag sets, e.g. "Volume 40%"; the drag's end fades it out. */
    fun showGestureIndicator(kind: ScreenValueKind, fraction: Float) {
        val label = context.getString(if (kind == ScreenValueKind.BRIGHTNESS) R.string.player_gesture_brightness else R.string.player_gesture_volume)
        gestureIndicator.removeCallbacks(gestureIndicator.hideRunnable)
        gestureIndicator.animate().cancel()
        gestureIndicator.text = label + " " + Math.round(fraction * 100) + "%"
        gestureIndicator.isShowing = true
        gestureIndicator.alpha = 1f
        gestureIndicator.visibility = View.VISIBLE
    }

    val isTablet: Boolean
        get() = resources.configuration.smallestScreenWidthDp >= 600

    fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    /** The control button tagged with name, for dialogs that open next to it; null when none is. */
    fun anchorFor(name: String): ImageButton? = findViewWithTag(name)

    private fun iconButton(icon: Int): ImageButton = ImageButton(context).apply {
        setImageResource(icon)
        setBackgroundColor(Color.TRANSPARENT)
        setColorFilter(Color.WHITE)
        layoutParams = LinearLayout.LayoutParams(dp(44), dp(44))
    }

    /** The badge shown after a double-tap seek: the step's arrow and the running total of quick taps; it takes no touch. */
    private fun seekHint(context: PlayerActivity) = PlayPauseIconView(context, 0).apply {
        isClickable = false
        isFocusable = false
        iconSize = 36f
    }

    /** Rewind (negative) or forward: the step's arrow, the running total of quick taps. */
    private fun seekButton(seconds: Int) = SeekIndicatorView(context as PlayerActivity, seconds).apply {
        iconSize = 30f
        layoutParams = LinearLayout.LayoutParams(dp(56), dp(56))
    }

    fun setTitle(title: String?) {
        titleView.text = title.orEmpty()
    }

    fun setDanmuEnabled(enabled: Boolean) {
        danmuButton.setImageResource(if (enabled) R.drawable.ic_player_menu_danmu_on else R.drawable.ic_player_menu_danmu_off)
    }

    /** Takes a new player state: the play button, the progress bar and the visibility follow it. */
    fun updateState(state: PlayerState) {
        playbackState = state
        playButton.update(state.isPlaying, showNextEpisode)
        nextEpisodeButton.update(state.isPlaying, showNextEpisode)
        if (!dragging && state.duration > 0.0) {
            progressBar.duration = state.duration
            progressBar.progress = (state.currentPosition / state.duration).toFloat()
        }
        controlsVisible = state.isControlsVisible
        updateControlsVisibility()
    }

    /** Shows "position / duration" under the progress bar. */
    fun updateTimeLabels(position: Double) {
        timeLabel.text = formatTime(position) + " / " + formatTime(playbackState.duration)
    }

    /** Seeks to [position] seconds. */
    fun seekTo(position: Double) {
        onSeekListener?.invoke(position)
    }

    /** Seeks by [deltaSeconds] from the current position, kept inside the media. */
    fun seekBy(deltaSeconds: Double) {
        val state = playbackState
        val upper = if (state.duration > 0.0) state.duration else Double.MAX_VALUE
        seekTo((state.currentPosition + deltaSeconds).coerceIn(0.0, upper))
    }

    /** Shows every control while visible and unlocked; a locked overlay keeps only its lock button. */
    fun updateControlsVisibility() {
        val show = controlsVisible && !isLocked
        fade(topBar, show)
        fade(centerBar, show)
        fade(bottomBar, show)
        fade(lockButton, controlsVisible)
        nextEpisodeButton.update(playbackState.isPlaying, showNextEpisode)
        updateBottomStatusLayout()
    }

    /** Keeps the bottom bar clear of the navigation bar and any cutout. */
    fun updateBottomStatusLayout() {
        bottomBar.setPadding(systemInsets.left + dp(12), 0, systemInsets.right + dp(12), systemInsets.bottom + dp(8))
    }

    /** Pads the bars with the current system insets; a narrow (portrait) view drops the side insets. */
    fun updateLayoutForInsets(width: Int, height: Int) {
        val portrait = height > width
        val side = if (portrait) 0 else maxOf(systemInsets.left, systemInsets.right)
        topBar.setPadding(side + dp(8), systemInsets.top, side + dp(8), 0)
        (lockButton.layoutParams as LayoutParams).leftMargin = side + dp(8)
        updateBottomStatusLayout()
        requestLayout()
    }

    private fun fade(view: View, visible: Boolean) {
        if (visibilityTargets[view] == visible) return
        visibilityTargets[view] = visible
        view.animate().cancel()
        if (visible) {
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).setDuration(200L).start()
        } else {
            view.animate().alpha(0f).setDuration(200L).withEndAction(DelayedHideRunnable(this, view, false)).start()
        }
    }

    /** An image button whose role decides what a state update does: play/pause icon or next visibility. */
    class ControlButton(context: Context, private val role: Int) : ImageButton(context) {
        init {
            setBackgroundColor(Color.TRANSPARENT)
            setColorFilter(Color.WHITE)
            setImageResource(if (role == PLAY) R.drawable.ic_player_play else R.drawable.ic_skip_back_fill)
            if (role == NEXT) {
                rotation = 180f
                visibility = View.GONE
            }
        }

        fun update(playing: Boolean, showNext: Boolean) {
            if (role == PLAY) {
                setImageResource(if (playing) R.drawable.ic_player_pause else R.drawable.ic_player_play)
            } else {
                visibility = if (showNext) View.VISIBLE else View.GONE
            }
        }

        companion object {
            const val PLAY = 0
            const val NEXT = 1
        }
    }

    /**
     * Drives the activity's loading spinner: IMMEDIATE shows it now, DELAYED after [DELAY_MS] unless
     * hidden first, HIDDEN hides it and drops a pending show.
     */
    class LoadingController(private val activity: PlayerActivity) {
        private val showTask = Runnable { activity.loadingView.visibility = View.VISIBLE }

        fun display(mode: OverlayDisplayMode) {
            val view = activity.loadingView
            view.removeCallbacks(showTask)
            when (mode) {
                OverlayDisplayMode.IMMEDIATE -> view.visibility = View.VISIBLE
                OverlayDisplayMode.DELAYED -> if (view.visibility != View.VISIBLE) view.postDelayed(showTask, DELAY_MS)
                OverlayDisplayMode.HIDDEN -> view.visibility = View.GONE
            }
        }

        companion object {
            const val DELAY_MS = 500L
        }
    }

    /** The brightness/volume indicator; hideRunnable fades it out. */
    class GestureIndicator(context: Context) : TextView(context) {
        @JvmField var isShowing = false
        @JvmField val hideRunnable = Runnable {
            isShowing = false
            animate().alpha(0f).setDuration(200L).withEndAction { if (!isShowing) visibility = View.GONE }.start()
        }

        init {
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            visibility = View.GONE
        }
    }
}
