/*
 * Wraps one ConstraintLayout in a final field, stored exactly as passed, null included.
 */
package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding holding a ConstraintLayout.
 *
 */
public final class ConstraintBinding {
	public final ConstraintLayout constraintLayout;

	public ConstraintBinding(ConstraintLayout constraintLayout) {
		this.constraintLayout = constraintLayout;
	}
}
