/*
 * Binds a button item view by finding four required children by id, in a fixed order, and pairing
 * them with the root cast to LinearLayout. The constructor keeps the button and three text views,
 * and bind throws at the first child it cannot find.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.melrelio.app.R;

/**
 * View binding for a button with text layout.
 *
 * <p>This class holds references to the MaterialButton and three TextView widgets
 * defined in the corresponding XML layout file.
 *
 */
public final class ButtonTextBinding {
	public final MaterialButton button;
	public final TextView primaryText;
	public final TextView secondaryText;
	public final TextView tertiaryText;

	public ButtonTextBinding(LinearLayout rootLayout, MaterialButton button, TextView primaryText, TextView secondaryText, TextView tertiaryText) {
		this.button = button;
		this.primaryText = primaryText;
		this.secondaryText = secondaryText;
		this.tertiaryText = tertiaryText;
	}

	@NonNull
	public static ButtonTextBinding bind(@NonNull View view) {
		// viewId always holds the id being looked up, so when a lookup returns null the error
		// names that first missing child.
		int viewId = R.id.button;
		MaterialButton button = ViewBindings.findChildViewById(view, R.id.button);

		if (button != null) {
			viewId = R.id.primaryText;
			TextView primaryText = ViewBindings.findChildViewById(view, R.id.primaryText);

			if (primaryText != null) {
				viewId = R.id.secondaryText;
				TextView secondaryText = ViewBindings.findChildViewById(view, R.id.secondaryText);

				if (secondaryText != null) {
					viewId = R.id.tertiaryText;
					TextView tertiaryText = ViewBindings.findChildViewById(view, R.id.tertiaryText);

					if (tertiaryText != null) {
						// The cast throws ClassCastException if the root is not a LinearLayout.
						return new ButtonTextBinding((LinearLayout) view, button, primaryText, secondaryText, tertiaryText);
					}
				}
			}
		}

		String resourceName = view.getResources().getResourceName(viewId);
		// For example, if secondaryText is absent, viewId holds R.id.secondaryText, tertiaryText
		// is never looked up, and the message ends with that resource name.
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
