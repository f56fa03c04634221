/*
 * Click action that hides the expanded and dialog states through MainScreen's setters. It then
 * starts MediaSourceManageActivity with an explicit Intent built from the captured activity.
 */
package app.player.ui;

import android.content.Context;
import android.content.Intent;

import androidx.compose.runtime.MutableState;
import androidx.fragment.app.FragmentActivity;

import com.melrelio.app.ui.mediasource.MediaSourceManageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenMediaSourceAction implements Function0 {
    public final FragmentActivity activity;
    public final MutableState expandedState;
    public final MutableState dialogState;

    public OpenMediaSourceAction(FragmentActivity activity, MutableState expandedState, MutableState dialogState) {
        this.activity = activity;
        this.expandedState = expandedState;
        this.dialogState = dialogState;
    }

    @Override
    public Object invoke() {
        // Both states are cleared first, so with a null activity they still close and nothing is
        // launched.
        MainScreen.setVisibleState(expandedState, false);
        MainScreen.setFlagState(dialogState, false);
        Context context = activity;
        if (context != null) {
            // The Activity itself serves as the Context for the launch, so no new-task flag is
            // added.
            context.startActivity(new Intent(context, MediaSourceManageActivity.class));
        }
        return Unit.INSTANCE;
    }
}
