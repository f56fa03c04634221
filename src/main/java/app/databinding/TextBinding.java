/*
 * Wraps one TextView in a final field set by the constructor.
 */
package app.databinding;

import android.widget.TextView;

public final class TextBinding {
    public final TextView textView;

    public TextBinding(TextView textView) {
        this.textView = textView;
    }
}
