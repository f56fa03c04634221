package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melrelio.app.ui.home.HomeTabBackdropLayout;
import com.melrelio.app.ui.home.HomeTabBar;

/**
 * View binding for home tab layout.
 *
 * <p>This class holds references to the HomeTabBar, the content ConstraintLayout, and the
 * HomeTabBackdropLayout widgets defined in the corresponding XML layout file.
 *
 */
public final class HomeTabBinding {
	public final HomeTabBar homeTabBar;
	public final ConstraintLayout contentLayout;
	public final HomeTabBackdropLayout backdropLayout;

	/**
	 * rootLayout is accepted but not stored. Only the tab bar, content layout and backdrop layout
	 * are kept.
	 */
	public HomeTabBinding(ConstraintLayout rootLayout, HomeTabBar homeTabBar, ConstraintLayout contentLayout, HomeTabBackdropLayout backdropLayout) {
		this.homeTabBar = homeTabBar;
		this.contentLayout = contentLayout;
		this.backdropLayout = backdropLayout;
	}
}
