/*
 * Exposes primary and secondary language LiveData, and the public properties are the same mutable
 * objects as the private fields. Primary is filled at creation from the stored preference read
 * through LanguageManager; secondary starts with no value.
 */
package app.releasenotes

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.analytics.AppLanguage
import app.analytics.LanguageManager

class SettingsViewModel(application: Application) : AndroidViewModel(application) {
  private val primaryState = MutableLiveData<AppLanguage>()
  val primary = primaryState
  private val secondaryState = MutableLiveData<AppLanguage>()
  val secondary = secondaryState

  init {
    LanguageManager.readLanguagePreference(getApplication<Application>()).also {
      if (primary.value != it) primary.value = it
    }
  }
}
