/*
 * Makes setContentView(View) throw IllegalArgumentException on a null view, and otherwise passes
 * the view to the superclass.
 */
package app.iptv.ui;

import android.view.View;

public abstract class NonNullContentActivity extends BaseThemedActivity {
    @Override // android.app.Activity
    public void setContentView(View view) {
        if (view == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        super.setContentView(view);
    }
}
