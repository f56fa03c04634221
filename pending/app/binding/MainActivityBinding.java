/*
 * Inflates the main activity layout and checks that the app bar, list, scroll view, toolbar and TV
 * background view each exist before any reference is handed out. The checks run in a fixed order,
 * and the first child that is absent stops construction with an exception naming its resource ID.
 * Callers get one object whose fields hold the four kept children plus the FrameLayout root, so
 * they never look the views up themselves.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.melrelio.app.R;
import com.melrelio.app.ui.common.TVSettingsBackgroundView;

public final class MainActivityBinding {
    public final AppBarLayout appBar;
    public final RecyclerView list;
    public final NestedScrollView scrollView;
    public final MaterialToolbar toolbar;
    public final FrameLayout root;

    public MainActivityBinding(FrameLayout root, AppBarLayout appBarLayout, RecyclerView recyclerView, NestedScrollView nestedScrollView, MaterialToolbar materialToolbar) {
        this.root = root;
        this.appBar = appBarLayout;
        this.list = recyclerView;
        this.scrollView = nestedScrollView;
        this.toolbar = materialToolbar;
    }

    public static MainActivityBinding inflate(LayoutInflater layoutInflater) {
        // The view is inflated without a parent and not attached, so the caller decides where the
        // root goes.
        View view = layoutInflater.inflate(R.layout.activity_main, null, false);
        // Before each lookup, missingId is set to the ID about to be checked, so on failure it
        // names exactly the first view that could not be found.
        int missingId = R.id.appBar;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appBar);
        if (appBarLayout != null) {
            missingId = R.id.list;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.list);
            if (recyclerView != null) {
                missingId = R.id.scrollView;
                NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.scrollView);
                if (nestedScrollView != null) {
                    missingId = R.id.toolbar;
                    MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                    if (materialToolbar != null) {
                        missingId = R.id.tvBackground;
                        // The background view must be present for binding to succeed, although it
                        // is not passed to the constructor.
                        TVSettingsBackgroundView background = (TVSettingsBackgroundView) ViewBindings.findChildViewById(view, R.id.tvBackground);
                        if (background != null) {
                            return new MainActivityBinding((FrameLayout) view, appBarLayout, recyclerView, nestedScrollView, materialToolbar);
                        }
                    }
                }
            }
        }
        // This line is reached only when some lookup returned null, and getResourceName turns the
        // recorded ID into a readable name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
