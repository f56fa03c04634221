/*
 * Single shared UiState instance, created once in the static initializer.
 */
package com.melrelio.app.ui.account;

public final class ReadyState extends UiState {
  public static final ReadyState INSTANCE;

  static {
    ReadyState state = new ReadyState();
    INSTANCE = state;
  }
}
