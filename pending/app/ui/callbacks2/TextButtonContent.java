/*
 * Composable button content for a Material 3 TextButton whose click handler is remembered across
 * recompositions. When it runs, it checks whether the scope, view model, both callbacks or context
 * have changed. If any has, or if nothing is remembered yet, it builds a new PickerActionHandler
 * from the captured values and stores it in the composer. Otherwise it reuses the stored handler.
 * The button's inner content is a remembered composable lambda built from the captured color.
 */
package app.ui.callbacks2;

import android.content.Context;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

import app.model.DetailHolder;

/**
 * Each field is captured once. Only the scope, view model, two callbacks and context decide
 * whether the remembered handler is rebuilt.
 */
public final class TextButtonContent implements Function2 {
    public final CoroutineScope scope;
    public final DetailHolder viewModel;
    public final Function0 onClick;
    public final Function1 onValueChange;
    public final Context context;
    /**
     * Passed to the handler but not checked for changes, so replacing only this state keeps the
     * old handler.
     */
    public final MutableState pending;
    /**
     * Like pending, this goes into a new handler but never causes a rebuild on its own.
     */
    public final MutableState dialogState;
    /**
     * Only used to build the TextContentProvider for the button's inner content.
     */
    public final long color;

    public TextButtonContent(
            CoroutineScope scope,
            DetailHolder viewModel,
            Function0 onClick,
            Function1 onValueChange,
            Context context,
            MutableState pending,
            MutableState dialogState,
            long color
    ) {
        this.scope = scope;
        this.viewModel = viewModel;
        this.onClick = onClick;
        this.onValueChange = onValueChange;
        this.context = context;
        this.pending = pending;
        this.dialogState = dialogState;
        this.color = color;
    }

    @Override
    public final Object invoke(Object left, Object right) {
        Composer $composer = (Composer) left;

        int flags = (Integer) right;

        int condition = flags & 1;
        boolean state = (flags & 3) != 2;

        // Low-bit checks as in the text content classes: flags 3 gives 1 and true, and flags 2
        // gives 0 and false. Only a true result from shouldExecute runs the body.
        if ($composer.shouldExecute(state, condition)) {

            CoroutineScope scope = this.scope;
            DetailHolder viewModel = this.viewModel;
            Function0 onClick = this.onClick;
            Function1 onValueChange = this.onValueChange;
            Context context = this.context;
            Object cached;

            // Instances use identity checks and callbacks use changed. The non-short-circuit |=
            // still runs every call when an earlier one is already true, so the composer records
            // the same number of values on every pass.
            boolean recomposeFlag = $composer.changedInstance(scope);
            recomposeFlag |= $composer.changedInstance(viewModel);
            recomposeFlag |= $composer.changed(onClick);
            recomposeFlag |= $composer.changed(onValueChange);
            recomposeFlag |= $composer.changedInstance(context);

            // This must be read after the change checks, in the same slot order each pass, so it
            // lines up with the value stored earlier.
            Object current = $composer.rememberedValue();

            // The empty sentinel means nothing is stored yet. On the first composition this branch
            // always runs.
            if (recomposeFlag || current == Composer.Companion.getEmpty()) {

                // The handler gets pending and dialogState in addition to the five checked values.
                cached = new PickerActionHandler(
                        this.scope,
                        this.pending,
                        this.viewModel,
                        this.onClick,
                        this.onValueChange,
                        this.context,
                        this.dialogState
                );

                // The new handler is stored so that later passes with unchanged inputs get the
                // same instance back.
                $composer.updateRememberedValue(cached);

            } else {
                cached = current;
            }

            // The remembered value is always a handler built in this method, so the cast holds.
            Function0 click = (Function0) cached;

            long textColor = this.color;

            // The fixed key ties this lambda to its slot. The provider is built on every pass, and
            // the remembering decides which instance the button keeps.
            Function3 content = ComposableLambdaKt.rememberComposableLambda(
                    1398609715,
                    new TextContentProvider(textColor),
                    $composer
            );

            // Only the click handler, the content and the composer are set. The rest are defaults,
            // marked by the two trailing masks.
            ButtonKt.TextButton(
                    click,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    content,
                    $composer,
                    805306368,
                    510
            );

        } else {
            // Skipping leaves the earlier button and its stored handler unchanged.
            $composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
