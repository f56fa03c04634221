/*
 * Holds a loading flag, initially false, and a nullable error message, initially null, as private
 * mutable state flows, each paired with a read-only view created by asStateFlow.
 */
package com.melrelio.app.ui.home.cloud

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 云存储 ViewModel
 * 持有云存储的加载状态和错误信息
 */
class CloudStorageViewModel : ViewModel() {

    // 加载状态
    private val _loading = MutableStateFlow(false)
    private val loading: StateFlow<Boolean> = _loading.asStateFlow()

    // 错误信息
    private val _errorMessage = MutableStateFlow<String?>(null)
    private val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()
}
