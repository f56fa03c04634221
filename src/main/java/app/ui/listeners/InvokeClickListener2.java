/*
 * Click listener that ignores the view and runs the captured no-argument function on every click.
 */
package app.ui.listeners;

import kotlin.jvm.functions.Function0;

public final class InvokeClickListener2 implements android.view.View.OnClickListener {
    public final Function0 action;

    public InvokeClickListener2(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(android.view.View view) {
        action.invoke();
    }
}
