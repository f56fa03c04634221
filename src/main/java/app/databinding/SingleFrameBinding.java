package app.databinding;

import android.widget.FrameLayout;

/**
 * View binding for a single frame layout.
 *
 * <p>This class holds a direct reference to the FrameLayout widget defined in the
 * corresponding XML layout file.
 *
 */
public final class SingleFrameBinding {
	public final FrameLayout frameLayout;

	/**
	 * The frame layout is the only reference this binding holds.
	 */
	public SingleFrameBinding(FrameLayout frameLayout) {
		this.frameLayout = frameLayout;
	}
}
