/*
 * Composable content that draws a TextButton whose click action is remembered across
 * recompositions. It compares the captured scope, controller and context with the previous
 * composition. If any of them differs, or nothing is remembered yet, it builds a new
 * SessionPredicate from those three plus the two MutableState objects and stores it. The button
 * label is a remembered composable lambda around FetchSourceAction, which is built from the token.
 * The two states are not part of the change check, so passing different state objects while the
 * other three stay the same keeps the old action.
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

public final class RememberedButton implements Function2 {
    public final CoroutineScope scope;
    public final CatalogAccountService controller;
    public final Context context;
    public final MutableState loadingState;
    public final MutableState messageState;
    public final long token;

    public RememberedButton(CoroutineScope scope, CatalogAccountService controller, Context context, MutableState mutableState, MutableState mutableState2, long token) {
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
            // Each changedInstance call reads the slot table and must run the same number of times
            // on every composition, so all three run every time and are combined with the
            // non-short-circuit |.
            boolean changedInstance = composerImpl.changedInstance(coroutineScope);
            CatalogAccountService captchaController = controller;
            boolean changedInstance2 = changedInstance | composerImpl.changedInstance(captchaController);
            Context context = this.context;
            boolean changedInstance3 = changedInstance2 | composerImpl.changedInstance(context);
            Object rememberedValue = composerImpl.rememberedValue();
            // The click action is rebuilt only when its captured inputs change.
            if (changedInstance3 || rememberedValue == Composer.Companion.getEmpty()) {
                SessionPredicate sessionPredicate = new SessionPredicate(coroutineScope, loadingState, messageState, captchaController, context);
                composerImpl.updateRememberedValue(sessionPredicate);
                rememberedValue = sessionPredicate;
            }
            // The integer passed to rememberComposableLambda is its key in the composition; the
            // label content captures only the token.
            ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null,
                    ComposableLambdaKt.rememberComposableLambda(521117362, new FetchSourceAction(token), composerImpl), composerImpl, 805306368, 510);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
