/*
 * Routes a click by kind, and each branch casts target to the type that its kind expects. Kind 0
 * runs the player controls' quality callback and kind 1 refreshes a cloud storage fragment's view
 * model. Kind 2 submits feedback, and any other value sends an empty LibraryFilterSelection to a
 * filter chips controller. The feedback path builds a draft from the activity's category, symptom
 * and detail text, then validates it. It then takes the shared rate gate and launches the upload
 * in the view model's scope, reporting each refusal through uiState.
 */
package com.melrelio.app.ui.player

import android.view.View
import androidx.lifecycle.viewModelScope
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment
import com.melrelio.app.ui.home.settings.FeedbackActivity
import app.res.FeedbackDraft
import app.res.FeedbackState
import app.res.FeedbackUploadJob
import app.res.FeedbackViewModel
import app.mediaserver.ui.FilterChipsController
import kotlinx.coroutines.launch
import app.home.LibraryFilterSelection

class ClickRouter(
    private val kind: Int,
    private val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                (target as PlayerControlsView).onQualityClickListener?.invoke()
            }

            1 -> {
                (target as CloudStorageFileFragment).viewModel.refresh()
            }

            2 -> {
                target as FeedbackActivity
                val viewModel = target.viewModel
                val draft = FeedbackDraft(
                    target.category,
                    target.symptom,
                    target.binding.detail.text.toString(),
                )
                val state = viewModel.uiState.value
                // While a submission is busy the click is ignored; a null state counts as idle.
                if (state != null && state.busy) return
                // A draft that fails validation becomes an error state and ends the click before
                // the rate gate is touched, so it cannot block later submissions.
                val validated = try {
                    draft.validated()
                } catch (e: IllegalArgumentException) {
                    viewModel.uiState.value = FeedbackState(errorMsgResId = 2131886544)
                    return
                }
                // Locking the shared gate makes the check and the inFlight update one step, so two
                // quick clicks cannot both acquire it.
                val limiter = FeedbackViewModel.rateGate
                // 未在提交中，且距上次记录的时间至少 30 秒时才允许提交
                val acquired = synchronized(limiter) {
                    if (limiter.inFlight) {
                        false
                    } else {
                        val lastSubmitAt = limiter.lastSentAt
                        // Example: with lastSentAt 100_000 and clock() 125_000 the gap is 25_000
                        // ms and the gate stays shut; at 130_000 it opens.
                        if (lastSubmitAt == null || limiter.clock() - lastSubmitAt >= 30_000L) {
                            limiter.inFlight = true
                            true
                        } else {
                            false
                        }
                    }
                }
                if (acquired) {
                    // Busy is set before launching, so a repeated click returns at the busy check
                    // above.
                    viewModel.uiState.value = FeedbackState(busy = true)
                    viewModel.viewModelScope.launch {
                        FeedbackUploadJob(viewModel, validated).run()
                    }
                } else {
                    viewModel.uiState.value = FeedbackState(errorMsgResId = 2131886553)
                }
            }

            else -> {
                (target as FilterChipsController).onSelectionChange.invoke(
                    LibraryFilterSelection()
                )
            }
        }
    }
}
