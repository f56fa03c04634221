/*
 * Binds a dialog layout by finding its button and three text views by ID. The first view that is
 * absent stops binding with an exception that names its resource.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.melrelio.app.R;

public final class DialogBinding {
    public final MaterialButton button;
    public final TextView detailView;
    public final LinearLayout root;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * The text views arrive in the order message, submessage, url_input and are stored as title,
     * subtitle and detail in that order.
     */
    public DialogBinding(LinearLayout rootView, MaterialButton button, TextView textView, TextView textView2, TextView textView3) {
        this.root = rootView;
        this.button = button;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.detailView = textView3;
    }

    /**
     * The view must be the LinearLayout root itself, because it is cast and stored as root.
     */
    public static DialogBinding bind(View view) {
        // missingId always holds the ID about to be looked up, so the exception names the first
        // view that is absent.
        int missingId = R.id.add_btn;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.add_btn);
        if (materialButton != null) {
            missingId = R.id.message;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.message);
            if (textView != null) {
                missingId = R.id.submessage;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.submessage);
                if (textView2 != null) {
                    missingId = R.id.url_input;
                    // The url_input view is kept as a plain TextView, so callers reading its text
                    // need no cast.
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.url_input);
                    if (textView3 != null) {
                        return new DialogBinding((LinearLayout) view, materialButton, textView, textView2, textView3);
                    }
                }
            }
        }
        // This is reached only when one of the four lookups returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
