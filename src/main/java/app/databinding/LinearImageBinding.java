package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding for an image with text layout.
 *
 * <p>This class holds references to the LinearLayout, ImageView, and TextView widgets
 * defined in the corresponding XML layout file.
 *
 */
public final class LinearImageBinding {
	public final LinearLayout rootLayout;
	public final ImageView imageView;
	public final TextView textView;

	/**
	 * The arguments map one-to-one, in order, onto the fields. None of the three views is
	 * null-checked.
	 */
	public LinearImageBinding(LinearLayout rootLayout, ImageView imageView, TextView textView) {
		this.rootLayout = rootLayout;
		this.imageView = imageView;
		this.textView = textView;
	}
}
