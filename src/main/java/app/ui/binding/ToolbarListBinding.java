/*
 * View binding for layout_toolbar_list. inflate builds the view tree with no parent and looks up
 * the app bar, list, scroll view and toolbar among its descendants. It constructs the binding only
 * after all four are found, so every field of a binding it returns is non-null. The constructor
 * itself makes no checks and stores whatever it is given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.melrelio.app.R;
import com.melrelio.app.ui.common.HMToolbar;

public final class ToolbarListBinding {

    /**
     * inflate returns this view unattached, so it has no parent until it is added to one.
     */
    public final LinearLayout root;

    public final AppBarLayout appBar;
    public final RecyclerView recyclerView;
    public final NestedScrollView scrollView;
    public final HMToolbar toolbar;

    public ToolbarListBinding(
            LinearLayout root,
            AppBarLayout appBar,
            RecyclerView recyclerView,
            NestedScrollView scrollView,
            HMToolbar toolbar) {

        this.root = root;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
    }

    public static ToolbarListBinding inflate(LayoutInflater inflater) {

        // A null parent with attachToRoot false leaves the tree detached and skips any parent
        // layout params.
        View root =
                inflater.inflate(
                        R.layout.layout_toolbar_list,
                        null,
                        false);

        // findChildViewById returns null when no descendant has the id, and the check below turns
        // that into an exception.
        AppBarLayout appBar =
                ViewBindings.findChildViewById(root, R.id.app_bar);

        RecyclerView recyclerView =
                ViewBindings.findChildViewById(root, R.id.recycler_view);

        NestedScrollView scrollView =
                ViewBindings.findChildViewById(root, R.id.scroll_view);

        HMToolbar toolbar =
                ViewBindings.findChildViewById(root, R.id.toolbar);

        // When several views are missing, the message names only the first one, in the order
        // app_bar, recycler_view, scroll_view, toolbar.
        if (appBar == null ||
                recyclerView == null ||
                scrollView == null ||
                toolbar == null) {

            throw new NullPointerException(
                    "Missing required view with ID: "
                            + root.getResources()
                    .getResourceName(
                            appBar == null
                                    ? R.id.app_bar
                                    : recyclerView == null
                            ? R.id.recycler_view
                            : scrollView == null
                                    ? R.id.scroll_view
                                    : R.id.toolbar
                    )
            );
        }

        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        return new ToolbarListBinding(
                (LinearLayout) root,
                appBar,
                recyclerView,
                scrollView,
                toolbar
        );
    }
}
