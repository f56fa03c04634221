/*
 * One click listener class with two roles chosen by kind. Kind 0 passes the click to
 * PlayerEngineSelectionDialog.selectEngine with a Function1 target and a PlayerEngineKind. Any
 * other kind calls the EntryCallbacks' onPrimaryClick with the PlaybackEntry. Both objects are
 * cast when the click happens, so a mismatch throws ClassCastException only at that point.
 */
package com.melrelio.app.ui.player;

import android.view.View;

import entries.EntryCallbacks;

import kotlin.jvm.functions.Function1;

import playback.PlaybackEntry;

public final class PlayerClickDispatcher implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public final Object argument;

    public PlayerClickDispatcher(int i, Object mediaPlayerEngineKey, Object obj) {
        this.kind = i;
        this.target = mediaPlayerEngineKey;
        this.argument = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PlayerEngineSelectionDialog.selectEngine((Function1) this.target, (PlayerEngineKind) this.argument, view);
                return;
            default:
                ((EntryCallbacks) this.target).onPrimaryClick.invoke((PlaybackEntry) this.argument);
                return;
        }
    }
}
