/*
 * Holds the chosen language and a dialog-visibility flag as LiveData for a settings screen. The
 * language is read through MetadataFetcher when the model is created, and each change is written
 * back through it before the observed value is updated.
 */
package com.melrelio.app.ui.home.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import h4.MetadataFetcher

class GeneralSettingsViewModel(application: Application) : AndroidViewModel(application) {

    private val _language = MutableLiveData<MetadataFetcher.Language>()
    val language: LiveData<MetadataFetcher.Language> = _language

    private val _dialogVisible = MutableLiveData<Boolean>()
    val dialogVisible: LiveData<Boolean> = _dialogVisible

    init {
        loadLanguage()
    }

    fun setLanguage(lang: MetadataFetcher.Language) {
        MetadataFetcher.writeLanguage(getApplication(), lang)
        _language.value = lang
    }

    fun loadLanguage() {
        val lang = MetadataFetcher.readLanguage(getApplication())
        // Skipping an equal value keeps observers from being notified again when a reload finds
        // nothing new.
        if (_language.value != lang) {
            _language.value = lang
        }
    }

    fun showDialog() { _dialogVisible.value = true }
    fun hideDialog() { _dialogVisible.value = false }
}
