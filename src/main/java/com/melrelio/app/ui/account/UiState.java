/*
 * Empty abstract base for screen state objects such as ReadyState.
 */
package com.melrelio.app.ui.account;

public abstract class UiState {
}
