/*
 * Binds a radio item view by looking up an image, a radio button and a text child by id, in that
 * order, and casting the root to LinearLayout. The constructor stores all four, and bind fails at
 * the first child it cannot find.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.melrelio.app.R;

/**
 * View binding for a radio item layout.
 *
 * <p>This class holds references to the LinearLayout, ShapeableImageView,
 * MaterialRadioButton, and TextView widgets defined in the corresponding
 * XML layout file.
 *
 */
public final class RadioItemBinding {
	public final ShapeableImageView imageView;
	public final LinearLayout rootLayout;
	public final MaterialRadioButton radioButton;
	public final TextView textView;

	public RadioItemBinding(LinearLayout rootLayout, ShapeableImageView imageView, MaterialRadioButton radioButton, TextView textView) {
		this.rootLayout = rootLayout;
		this.imageView = imageView;
		this.radioButton = radioButton;
		this.textView = textView;
	}

	@NonNull
	public static RadioItemBinding bind(@NonNull View view) {
		// viewId is set before each lookup, so after a failure it holds the id that returned null.
		int viewId = R.id.imageView;
		ShapeableImageView imageView = ViewBindings.findChildViewById(view, R.id.imageView);
		if (imageView != null) {
			viewId = R.id.radioButton;
			MaterialRadioButton radioButton = ViewBindings.findChildViewById(view, R.id.radioButton);
			if (radioButton != null) {
				viewId = R.id.textView;
				TextView textView = ViewBindings.findChildViewById(view, R.id.textView);
				if (textView != null) {
					return new RadioItemBinding((LinearLayout) view, imageView, radioButton, textView);
				}
			}
		}

		String resourceName = view.getResources().getResourceName(viewId);
		// For example, if the image is found but radioButton is missing, viewId stays at
		// R.id.radioButton, the textView lookup is skipped, and the NullPointerException message
		// ends with that resource name.
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
