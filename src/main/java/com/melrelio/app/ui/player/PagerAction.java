/*
 * A Function0 with two uses chosen by kind: hiding session options, or reporting a pager's page
 * count.
 */
package com.melrelio.app.ui.player;

import androidx.compose.foundation.pager.PagerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PagerAction implements Function0 {
    public final int kind;
    public final Object target;

    public PagerAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Kind 0 expects a PlaybackSession and returns Unit. Other kinds expect a PagerState and
        // return its page count boxed as an Integer. Casting the wrong type throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                ((PlaybackSession) this.target).optionsVisible = false;
                return Unit.INSTANCE;
            default:
                return Integer.valueOf(((PagerState) this.target).getPageCount());
        }
    }
}
