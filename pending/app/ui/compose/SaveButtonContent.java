/*
 * Content block for a material3 TextButton. Its click runs a remembered DismissAndLaunchAction
 * built from the stored scope, callback, callbacks, context and the two dialog states. Its label
 * is an AccountTextLambda built from labelValue. The action is rebuilt only when one of its
 * checked inputs changes.
 */
package app.ui.compose;

import android.content.Context;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.data.repository.WorkRatingController;

import com.melrelio.app.ui.account.AccountTextLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SaveButtonContent implements Function2 {
    public final CoroutineScope scope;
    public final WorkRatingController callback;
    public final Function0 onClick;
    public final Function1 onResult;
    public final Context context;
    public final MutableState dialogOpen;
    public final MutableState pending;
    public final long labelValue;

    public SaveButtonContent(CoroutineScope scope, WorkRatingController callback, Function0 onClick, Function1 onResult,
            Context context, MutableState dialogOpen, MutableState pending, long labelValue) {
        this.scope = scope;
        this.callback = callback;
        this.onClick = onClick;
        this.onResult = onResult;
        this.context = context;
        this.dialogOpen = dialogOpen;
        this.pending = pending;
        this.labelValue = labelValue;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        int changed = (Integer) obj2;
        // The body is skipped when the low two bits of changed equal 2 and the composer allows
        // skipping.
        if (composerImpl.shouldExecute((changed & 3) != 2, changed & 1)) {
            // The non-short-circuit | makes every changed or changedInstance call run on each
            // pass. Each call compares against the value recorded in the composer, so skipping
            // later checks would leave them unrecorded. Only scope, callback, onClick, onResult
            // and context are checked. A change to dialogOpen or pending alone keeps the old
            // action.
            boolean invalid = composerImpl.changedInstance(scope) | composerImpl.changedInstance(callback)
                    | composerImpl.changed(onClick) | composerImpl.changed(onResult)
                    | composerImpl.changedInstance(context);
            Object rememberedValue = composerImpl.rememberedValue();
            // A new action is stored when any checked input differs or the slot is still empty, as
            // on first composition.
            if (invalid || rememberedValue == Composer.Companion.getEmpty()) {
                DismissAndLaunchAction dismissAndLaunchAction = new DismissAndLaunchAction(scope, dialogOpen, callback,
                        onClick, onResult, context, pending);
                composerImpl.updateRememberedValue(dismissAndLaunchAction);
                rememberedValue = dismissAndLaunchAction;
            }
            // The label block is remembered under a fixed key. It is wrapped around
            // AccountTextLambda with labelValue and 1.
            ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, null, null, null,
                    ComposableLambdaKt.rememberComposableLambda(1398609715, new AccountTextLambda(labelValue, 1),
                            composerImpl), composerImpl, 805306368, 510);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
