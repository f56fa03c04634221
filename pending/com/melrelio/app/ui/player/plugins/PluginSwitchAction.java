package com.melrelio.app.ui.player.plugins;

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;
import androidx.lifecycle.ViewModelProvider;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;
import com.melrelio.app.ui.player.PlayerViewModel;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.JobKt;

/**
 * Deferred action chosen by kind: checks that a coroutine is still active, obtains the
 * player view model of an IPTV player activity, or runs a callback on a text field's
 * semantics node.
 */
public final class PluginSwitchAction implements Function0 {
    public final Object target;
    public final int kind;

    public PluginSwitchAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object createFromModule;
        Object obj = this.target;
        // The target's type must match the kind, or the cast throws; every kind other than 0 and 1
        // takes the text field branch.
        switch (this.kind) {
            case 0:
                JobKt.ensureActive((CoroutineContext) obj);
                return Unit.INSTANCE;
            case 1:
                IptvPlayerActivity iptvPlayerActivity = (IptvPlayerActivity) obj;
                int i = IptvPlayerActivity.INITIAL_VALUE;
                // The provider is keyed on the activity, so repeated calls return the same
                // PlayerViewModel instance for it rather than a new one.
                createFromModule = new ViewModelProvider(iptvPlayerActivity).get(PlayerViewModel.class);
                return createFromModule;
            default:
                CoreTextFieldSemanticsModifierNode.c((CoreTextFieldSemanticsModifierNode) obj);
                createFromModule = Boolean.TRUE;
                return createFromModule;
        }
    }
}
