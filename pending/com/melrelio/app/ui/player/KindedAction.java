/*
 * Performs one of two activity actions chosen by kind. Kind 0 opens the resolution selection on a
 * PlayerActivity with false, and any other kind launches through ActivityLauncher for an
 * IptvEditActivity. The activity must be the type its kind expects.
 */
package com.melrelio.app.ui.player;

import androidx.appcompat.app.AppCompatActivity;

import com.melrelio.app.ui.iptv.IptvEditActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class KindedAction implements Function0 {
    public final AppCompatActivity $activity;
    public final int kind;

    public KindedAction(AppCompatActivity appCompatActivity, int kind) {
        this.kind = kind;
        this.$activity = appCompatActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((PlayerActivity) this.$activity).showResolutionSelection(false);
                return Unit.INSTANCE;
            default:
                // The launcher's result is returned as it is, instead of Unit.
                return launchers.ActivityLauncher.Companion.launch((IptvEditActivity) this.$activity);
        }
    }
}
