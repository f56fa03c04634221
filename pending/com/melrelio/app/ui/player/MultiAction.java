/*
 * Bundles three unrelated no-argument actions, chosen by kind with payload cast to the matching
 * type. Kind 0 clears a PlayerController's pauseRequested flag. Kind 1 returns whatever
 * AbstractClickableNode.a gives for the payload. Any other kind opens IptvEditActivity from an
 * IptvActivity.
 */
package com.melrelio.app.ui.player;

import android.content.Context;
import android.content.Intent;

import androidx.compose.foundation.AbstractClickableNode;

import com.melrelio.app.ui.iptv.IptvActivity;
import com.melrelio.app.ui.iptv.IptvEditActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MultiAction implements Function0 {
    public final int kind;
    public final Object payload;

    public MultiAction(int k, Object p) {
        this.kind = k;
        this.payload = p;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                ((PlayerController) payload).pauseRequested = false;
                return Unit.INSTANCE;
            case 1:
                return AbstractClickableNode.a((AbstractClickableNode) payload);
            default:
                Context context = (IptvActivity) payload;
                // The source extra is present but null, which differs from an intent that omits
                // it.
                context.startActivity(new Intent(context, IptvEditActivity.class).putExtra("source", (String) null));
                return Unit.INSTANCE;

        }
    }
}
