/*
 * Click listener that runs a Kotlin no-argument function on every click, ignoring which view was
 * clicked.
 */
package app.iptv.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements View.OnClickListener {
    public final Function0 $action;

    public ActionClickListener(Function0 action) {
        this.$action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any value the function returns is discarded.
        this.$action.invoke();
    }
}
