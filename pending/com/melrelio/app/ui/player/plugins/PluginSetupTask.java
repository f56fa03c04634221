package com.melrelio.app.ui.player.plugins;

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;
import androidx.lifecycle.LifecycleOwnerKt;

import actions.ActivityCallback;

import app.iptv.ui.ControlsVisibilityCheck;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;
import com.melrelio.app.ui.player.AutoHideScheduler;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.JobKt;

/**
 * Deferred action chosen by kind: checks that a coroutine is still active, creates the
 * controls auto-hide scheduler of an IPTV player activity (4 second delay), or runs a
 * callback on a text field's semantics node.
 */
public final class PluginSetupTask implements Function0 {
    public final Object target;
    public final int kind;

    public PluginSetupTask(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object autoHideScheduler;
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
                // Each invoke builds a new scheduler on the activity's lifecycle scope, so work
                // launched there ends when the activity is destroyed; controls hide after 4000 ms.
                autoHideScheduler = new AutoHideScheduler(LifecycleOwnerKt.getLifecycleScope(iptvPlayerActivity), new ActivityCallback(0, iptvPlayerActivity), new ControlsVisibilityCheck(1, iptvPlayerActivity), 4000L);
                return autoHideScheduler;
            default:
                CoreTextFieldSemanticsModifierNode.e((CoreTextFieldSemanticsModifierNode) obj);
                autoHideScheduler = Boolean.TRUE;
                return autoHideScheduler;
        }
    }
}
