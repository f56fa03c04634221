/*
 * One-argument callback serving two targets chosen by kind: recording whether the player controls
 * are being dragged, or choosing a feedback category by its index.
 */
package com.melrelio.app.ui.player;

import android.view.KeyEvent;

import app.format.FeedbackCategory;
import com.melrelio.app.ui.home.settings.FeedbackActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlayerValueCallback implements Function1 {
    public final int kind;
    public final KeyEvent.Callback target;

    public PlayerValueCallback(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        KeyEvent.Callback target = this.target;
        switch (kind) {
            case 0:
                {
                    Boolean value = (Boolean) obj;
                    boolean dragging = value;
                    PlayerControlsView controls = (PlayerControlsView) target;
                    // The flag is stored before the listener runs, so a listener that reads
                    // controls.dragging sees the new value; the same Boolean is passed on.
                    controls.dragging = dragging;
                    Function1 listener = controls.onDraggingChanged;
                    if (listener != null) {
                        listener.invoke(value);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // The argument is an Integer position in FeedbackCategory.ALL; the category is
                    // stored in selectedCategory before updateCategory runs, so that update works
                    // from the chosen category.
                    int index = (Integer) obj;
                    FeedbackCategory category = (FeedbackCategory) FeedbackCategory.ALL.get(index);
                    FeedbackActivity activity = (FeedbackActivity) target;
                    activity.selectedCategory = category;
                    activity.updateCategory();
                    return Unit.INSTANCE;
                }
        }
    }
}
