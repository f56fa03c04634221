/*
 * Passes a fixed row position to a callback when that row is tapped, letting one callback serve
 * every row in a choice list.
 */
package app.releasenotes;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * 选择点击监听器
 */
public final class FeedbackChoiceClickListener implements View.OnClickListener {
    public final Function1 callback;
    public final int position;

    public FeedbackChoiceClickListener(int position, Function1 callback) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The int is boxed to an Integer for the untyped Function1.
        callback.invoke(position);
    }
}
