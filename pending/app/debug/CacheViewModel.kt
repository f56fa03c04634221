/*
 * Holds the settings screen's LiveData state and keeps a cache-size text current. Construction
 * starts a size computation, and refreshCacheSize reruns it after the cache changes, as
 * CacheClearer does. The result reaches cacheSizeText from CacheSizeLoader on a background thread.
 */
package app.debug

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AppIcon
import app.analytics.EnginePreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CacheViewModel(application: Application) : AndroidViewModel(application) {
    val loadingState = MutableLiveData<Boolean>()
    val engineState = MutableLiveData<Any>()
    val selectedEngine = MutableLiveData<EnginePreference?>()
    val currentEngine = MutableLiveData<EnginePreference?>()
    val engineOptions = MutableLiveData<List<EnginePreference>>()
    val pendingEngine = MutableLiveData<EnginePreference?>()
    val errorState = MutableLiveData<String?>()
    val progressState = MutableLiveData<Boolean>()
    val themeState = MutableLiveData<Any>()
    val iconState = MutableLiveData<AppIcon?>()
    val hideLabelsState = MutableLiveData<Boolean>()
    val swipeState = MutableLiveData<Boolean>()
    val cacheSizeSource = MutableLiveData<String?>()
    /**
     * Same object as cacheSizeSource, not a copy, so observers of either name see the same values.
     */
    val cacheSizeState = cacheSizeSource
    val cacheSizeText = MutableLiveData<String?>()
    /**
     * Alias of cacheSizeText, the field CacheSizeLoader posts to.
     */
    val cacheSizeDisplay = cacheSizeText

    init {
        refreshCacheSize()
    }

    /** Recomputes the size of this app's cache directories on the IO dispatcher and posts it as text. */
    fun refreshCacheSize() {
        // Overlapping calls each launch their own coroutine, so whichever finishes last sets the
        // text. viewModelScope cancels them when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            CacheSizeLoader(this@CacheViewModel).load()
        }
    }
}
