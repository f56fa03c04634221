/*
 * Shared single instance of the error state, adding no fields to ContentStateBase.
 */
package app.mediaserver.ui;

public final class ErrorStateSingleton extends ContentStateBase {
    public static final ErrorStateSingleton INSTANCE = new ErrorStateSingleton();
}
