/*
 * Shared single instance of the empty state, adding no fields to ContentStateBase.
 */
package app.mediaserver.ui;

public final class EmptyStateSingleton extends ContentStateBase {
    public static final EmptyStateSingleton INSTANCE = new EmptyStateSingleton();
}
