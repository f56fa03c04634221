/*
 * When invoked, builds a PickerCallbackAction from the captured scope, view model, item and
 * context, then calls PickerLauncher.launch with that callback. The contract, launcher, context
 * and shared state object are passed straight to launch. A new callback is made on every invoke
 * and never reused.
 */
package app.ui.callbacks2;

import android.content.Context;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import app.model.DetailHolder;
import app.model.SelectableItem;
import app.account.CatalogAccountService;

/**
 * All inputs are fixed at construction. Each invoke starts one launch with them.
 */
public final class LaunchPickerAction implements Function0 {
    public final CoroutineScope scope;
    public final DetailHolder viewModel;
    public final SelectableItem item;
    public final Context context;
    /**
     * Handed to PickerLauncher.launch as its first argument and used nowhere else here.
     */
    public final CatalogAccountService contract;
    public final ManagedActivityResultLauncher launcher;
    /**
     * Passed to launch. This class never reads or writes it itself.
     */
    public final MutableState flag;

    public LaunchPickerAction(
            CoroutineScope scope,
            DetailHolder viewModel,
            SelectableItem item,
            Context context,
            CatalogAccountService contract,
            ManagedActivityResultLauncher launcher,
            MutableState flag
    ) {
        this.scope = scope;
        this.viewModel = viewModel;
        this.item = item;
        this.context = context;
        this.contract = contract;
        this.launcher = launcher;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {

        DetailHolder viewModel = this.viewModel;
        SelectableItem item = this.item;
        CoroutineScope scope = this.scope;
        Context context = this.context;

        // The callback holds its own references to the scope, view model, item and context, so
        // launch needs nothing more to build its result handling.
        PickerCallbackAction callback = new PickerCallbackAction(
                scope,
                viewModel,
                item,
                context
        );

        // The same context goes both to the callback and to launch.
        PickerLauncher.launch(
                this.contract,
                this.launcher,
                this.context,
                this.flag,
                callback
        );

        return Unit.INSTANCE;
    }
}
