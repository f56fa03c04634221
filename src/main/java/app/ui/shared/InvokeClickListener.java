/*
 * Click listener that ignores the clicked view and runs the stored no-argument action.
 */
package app.ui.shared;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class InvokeClickListener implements View.OnClickListener {
    public final Function0 action;

    public InvokeClickListener(Function0 action) {
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.action.invoke();
    }
}
