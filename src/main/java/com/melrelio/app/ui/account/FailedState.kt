/*
 * UI state for a failure, holding the error code as text.
 */
package com.melrelio.app.ui.account

internal data class Failed(val code: String) : UiState()
