/*
 * Adapts a no-argument Kotlin function to a view click listener; each click invokes the callback
 * once and discards its result.
 */
package app.iptv.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class Function0ClickListener implements View.OnClickListener {
    public final Function0 callback;

    public Function0ClickListener(Function0 callback) { this.callback = callback; }

    @Override public void onClick(View v) { this.callback.invoke(); }
}
