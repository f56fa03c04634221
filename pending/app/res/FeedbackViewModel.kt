package app.res

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.melrelio.app.ui.home.settings.feedback.FeedbackAttachments
import com.melrelio.app.ui.home.settings.feedback.FeedbackCategory
import kotlinx.coroutines.launch

class FeedbackViewModel(application: Application) : AndroidViewModel(application) {
    val uiState = MutableLiveData<FeedbackState>(FeedbackState())

    /**
     * Sends one report; uiState is submitting until FeedbackUploadJob publishes the id or the
     * error. A call while a report is being sent does nothing.
     */
    fun submit(category: FeedbackCategory, symptom: FeedbackAttachments, detail: String) {
        if (uiState.value?.isSubmitting == true) return
        uiState.value = FeedbackState(isSubmitting = true)
        viewModelScope.launch { FeedbackUploadJob(this@FeedbackViewModel, FeedbackDraft(category, symptom, detail)).run() }
    }

    companion object {
        // One logger shared by every FeedbackViewModel instance.
        internal val logger = Genre(GenreCallback)
    }
}
