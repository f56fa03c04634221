/*
 * Composable content that draws a TextButton whose click action is remembered across
 * recompositions. The captured scope, controller and context are compared with the previous
 * composition. If any of them differs, or nothing is remembered yet, a new PrefetchBlock is built
 * from those three plus the loading and message states and then stored. The label is a remembered
 * composable lambda around GroupItemClick, which is built from the token. The two states are not
 * compared, so passing new state objects alone keeps the earlier PrefetchBlock with the old
 * states.
 */
package com.melrelio.app.ui.account;

import android.content.Context;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.account.CatalogAccountService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class RememberedActionButton implements Function2 {
    public final CoroutineScope scope;
    public final CatalogAccountService controller;
    public final Context context;
    public final MutableState loadingState;
    public final MutableState messageState;
    public final long token;

    public RememberedActionButton(CoroutineScope scope, CatalogAccountService controller, Context context, MutableState mutableState, MutableState mutableState2, long token) {
        this.scope = scope;
        this.controller = controller;
        this.context = context;
        this.loadingState = mutableState;
        this.messageState = mutableState2;
        this.token = token;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        int intValue = (Integer) obj2;
        if (composerImpl.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            CoroutineScope coroutineScope = scope;
            // All three changedInstance calls run on every composition and are joined with the
            // non-short-circuit |, because each call reads the slot table and the number of calls
            // must stay the same between compositions.
            boolean changedInstance = composerImpl.changedInstance(coroutineScope);
            CatalogAccountService captchaController = controller;
            boolean changedInstance2 = changedInstance | composerImpl.changedInstance(captchaController);
            Context context = this.context;
            boolean changedInstance3 = changedInstance2 | composerImpl.changedInstance(context);
            Object rememberedValue = composerImpl.rememberedValue();
            // The click action is rebuilt only when its captured inputs change.
            if (changedInstance3 || rememberedValue == Composer.Companion.getEmpty()) {
                PrefetchBlock prefetchBlock = new PrefetchBlock(coroutineScope, loadingState, messageState, captchaController, context);
                composerImpl.updateRememberedValue(prefetchBlock);
                rememberedValue = prefetchBlock;
            }
            // The integer passed to rememberComposableLambda is its key in the composition, so the
            // label lambda is kept across recompositions; only the token goes into it.
            ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null,
                    ComposableLambdaKt.rememberComposableLambda(-677617903, new GroupItemClick(token), composerImpl), composerImpl, 805306368, 510);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
