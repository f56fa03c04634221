/*
 * Click listener that passes a fixed integer, chosen at construction, to a Kotlin callback each
 * time the view is clicked.
 */
package app.settings.actions;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class FeedbackIntValueListener implements View.OnClickListener {
    public final Function1 listener;
    /**
     * The same value is sent on every click, and the clicked view itself is ignored.
     */
    public final int value;

    public FeedbackIntValueListener(int value, Function1 listener) {
        this.listener = listener;
        this.value = value;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.listener.invoke(Integer.valueOf(this.value));
    }
}
