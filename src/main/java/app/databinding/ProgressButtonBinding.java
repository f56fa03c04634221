/*
 * Keeps a LinearLayout root, a TextView, a ProgressBar and a MaterialButton as final fields. The
 * constructor order is root, text, progress bar, button, which differs from the field order, so
 * positional arguments must follow the constructor.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public final class ProgressButtonBinding {
    public final MaterialButton button;
    public final LinearLayout rootLayout;
    public final TextView textView;
    public final ProgressBar progressBar;

    public ProgressButtonBinding(LinearLayout rootLayout, TextView textView, ProgressBar progressBar, MaterialButton button) {
        this.rootLayout = rootLayout;
        this.textView = textView;
        this.progressBar = progressBar;
        this.button = button;
    }
}
