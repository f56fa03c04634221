/*
 * Click action that closes two pieces of UI state and then opens the library screen. It clears
 * expandedState through MainScreen.setVisibleState, writes false to dialogState, and starts the
 * Intent that IntentFactory.libraryIntent builds from the activity.
 */
package app.player.ui;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.fragment.app.FragmentActivity;

import app.emby.IntentFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenLibraryAction implements Function0 {
    public final FragmentActivity activity;
    public final MutableState expandedState;
    public final MutableState dialogState;

    public OpenLibraryAction(FragmentActivity activity, MutableState expandedState, MutableState dialogState) {
        this.activity = activity;
        this.expandedState = expandedState;
        this.dialogState = dialogState;
    }

    @Override
    public Object invoke() {
        // Both states are reset before the null check. They close even when no activity is held
        // and nothing is launched.
        MainScreen.setVisibleState(expandedState, false);
        dialogState.setValue(Boolean.FALSE);
        Context context = activity;
        if (context != null) {
            context.startActivity(IntentFactory.INSTANCE.libraryIntent(context));
        }
        return Unit.INSTANCE;
    }
}
