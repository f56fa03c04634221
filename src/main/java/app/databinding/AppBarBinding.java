package app.databinding;

import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.melrelio.app.ui.common.HMToolbar;

/**
 * View binding for an app bar layout.
 *
 * <p>This class is built from the CoordinatorLayout, AppBarLayout, LinearLayout,
 * and HMToolbar widgets and keeps a reference to the LinearLayout.
 *
 */
public final class AppBarBinding {
	public final LinearLayout rootLayout;

	/**
	 * Only rootLayout is kept. The coordinator, app bar and toolbar arguments are accepted but not
	 * stored.
	 */
	public AppBarBinding(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, LinearLayout rootLayout, HMToolbar toolbar) {
		this.rootLayout = rootLayout;
	}
}
