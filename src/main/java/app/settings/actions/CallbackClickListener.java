/*
 * Adapts any no-argument Kotlin function into a view click listener. Each click invokes the
 * function once, and its result is ignored.
 */
package app.settings.actions;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class CallbackClickListener implements View.OnClickListener {
    public final Function0 callback;

    public CallbackClickListener(Function0 callback) {
        this.callback = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.callback.invoke();
    }
}
