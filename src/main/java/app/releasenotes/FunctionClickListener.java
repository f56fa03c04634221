/*
 * Adapts a zero-argument function into a view click listener, running it on each tap and
 * discarding its result.
 */
package app.releasenotes;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * 函数点击监听器包装
 */
public final class FunctionClickListener implements View.OnClickListener {
    public final Function0 action;

    public FunctionClickListener(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        action.invoke();
    }
}
