/*
 * Lets any no-argument Kotlin callback serve as a view click listener. The clicked view is ignored
 * and the callback's result is discarded.
 */
package app.iptv.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class InvokeClickListener implements View.OnClickListener {
    public final Function0 action;

    public InvokeClickListener(final Function0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(final View view) {
        this.action.invoke();
    }
}
