package app.res

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class FeedbackViewModel(application: Application) : AndroidViewModel(application) {
    val uiState = MutableLiveData<FeedbackState>(FeedbackState())

    companion object {
        // One rate gate shared by every FeedbackViewModel instance.
        internal val rateGate = Genre(GenreCallback)
    }
}
