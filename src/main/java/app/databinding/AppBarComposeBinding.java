/*
 * Groups the four views of a screen whose body is a single ComposeView under an app bar and
 * toolbar, inside a coordinator layout.
 */
package app.databinding;

import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.melrelio.app.ui.common.HMToolbar;

public final class AppBarComposeBinding {
    public final CoordinatorLayout coordinator;
    public final AppBarLayout appBar;
    public final ComposeView composeView;
    public final HMToolbar toolbar;

    /**
     * Stores each argument as given, with no null or type checks.
     */
    public AppBarComposeBinding(final CoordinatorLayout coordinator,
            final AppBarLayout appBar, final ComposeView composeView,
            final HMToolbar toolbar) {
        this.coordinator = coordinator;
        this.appBar = appBar;
        this.composeView = composeView;
        this.toolbar = toolbar;
    }
}
