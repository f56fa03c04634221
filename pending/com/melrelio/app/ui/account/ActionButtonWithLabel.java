/*
 * Composable content lambda that shows a text button wired to a remembered click action built from
 * the scope, account service, context and the $isLowerMode and error text states. The action is
 * recreated only when the scope, service or context instance differs from the last pass. The
 * button label is a remembered FileServerSync lambda of kind 0 carrying $tint.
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

public final class ActionButtonWithLabel implements Function2 {
    public final CoroutineScope $scope;
    public final CatalogAccountService $viewModel;
    public final Context $context;
    public final MutableState $isLowerMode$delegate;
    public final MutableState $errorText$delegate;
    public final long $tint;

    public ActionButtonWithLabel(CoroutineScope coroutineScope, CatalogAccountService catalogAccountService, Context context, MutableState mutableState, MutableState mutableState2, long j) {
        this.$scope = coroutineScope;
        this.$viewModel = catalogAccountService;
        this.$context = context;
        this.$isLowerMode$delegate = mutableState;
        this.$errorText$delegate = mutableState2;
        this.$tint = j;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // A changed value of 2 in the low two bits means the caller reports no change, which lets
        // the composer skip this body.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            // Bitwise | keeps every changedInstance call running, so each of the three keys stays
            // stored for the next comparison.
            boolean changedInstance = composer.changedInstance(this.$scope) | composer.changedInstance(this.$viewModel) | composer.changedInstance(this.$context);
            Object rememberedValue = composer.rememberedValue();
            // Empty is what the composer returns before anything was remembered at this slot.
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                // The state holders are captured but are not keys: a new holder instance alone
                // does not rebuild the action.
                rememberedValue = new EmbyCreditLookupLambda(this.$scope, this.$isLowerMode$delegate, this.$errorText$delegate, this.$viewModel, this.$context);
                composer.updateRememberedValue(rememberedValue);
            }
            ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, ComposableLambdaKt.rememberComposableLambda(-677617903, new FileServerSync(this.$tint, 0), composer), composer, 805306368, 510);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
