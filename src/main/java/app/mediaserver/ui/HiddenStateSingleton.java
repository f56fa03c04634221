/*
 * Shared single instance of the hidden state, adding no fields to HiddenStateBase.
 */
package app.mediaserver.ui;

public final class HiddenStateSingleton extends HiddenStateBase {
    public static final HiddenStateSingleton INSTANCE = new HiddenStateSingleton();
}
