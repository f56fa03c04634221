/*
 * A zero-argument action whose behaviour depends on kind. Kind 0 sets the held MutableState to
 * false and returns Unit. Any other kind returns the player field of the held IptvPlayerActivity.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.MutableState;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActorStateAction implements Function0 {
    public final Object target;
    public final int kind;

    /**
     * target must have the type that kind expects, or invoke throws ClassCastException.
     */
    public ActorStateAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((MutableState) this.target).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                return ((IptvPlayerActivity) this.target).player;
        }
    }
}
