/*
 * Draws a Material3 TextButton whose click handler is a FetchItemCoroutine built from the scope,
 * expanded state, rating controller, ZaldaDex, list controller and context. The handler sits in
 * the composer's remembered slot, so recompositions reuse one instance until an input changes. The
 * button content is a remembered composable lambda wrapping ControlsHideView with the stored
 * color.
 */
package app.ui.compose;

import android.content.Context;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.data.repository.WorkRatingController;
import app.data.repository.ZaldaDex;
import app.zaldadex.ZaldaDexListController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ComposeLambdaTextButton implements Function2 {
    public final CoroutineScope scope;
    public final WorkRatingController viewModel;
    public final ZaldaDex navigator;
    public final ZaldaDexListController callbacks;
    public final Context context;
    public final MutableState expanded;
    public final long color;

    public ComposeLambdaTextButton(CoroutineScope scope, WorkRatingController viewModel, ZaldaDex navigator, ZaldaDexListController callbacks, Context context, MutableState expanded, long color) {
        this.scope = scope;
        this.viewModel = viewModel;
        this.navigator = navigator;
        this.callbacks = callbacks;
        this.context = context;
        this.expanded = expanded;
        this.color = color;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        int flags = (Integer) changed;
        // If the low two bits of flags are 2 and execution is not forced, skipToGroupEnd runs
        // instead of emitting the button.
        if (composerImpl.shouldExecute((flags & 3) != 2, flags & 1)) {
            boolean changedInstance = composerImpl.changedInstance(this.scope) | composerImpl.changedInstance(this.viewModel);
            // The plain | makes every changed and changedInstance call run. Each call compares
            // against and records a value in the composer, so short-circuiting would misalign the
            // comparisons on later compositions.
            boolean anyChanged = changedInstance | composerImpl.changed(this.navigator) | composerImpl.changedInstance(this.callbacks) | composerImpl.changedInstance(this.context);
            Object remembered = composerImpl.rememberedValue();
            // Recreate the click handler only when one of its inputs changed
            if (anyChanged || remembered == Composer.Companion.getEmpty()) {
                remembered = new FetchItemCoroutine(this.scope, this.expanded, this.viewModel, this.navigator, this.callbacks, this.context);
                composerImpl.updateRememberedValue(remembered);
            }
            // 805306368 and 510 pass unchanged as TextButton's flag arguments. The key -1570468094
            // keeps the content lambda stable across compositions.
            ButtonKt.TextButton((Function0) remembered, null, false, null, null, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(-1570468094, new ControlsHideView(this.color), composerImpl), composerImpl, 805306368, 510);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
