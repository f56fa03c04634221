/*
 * Inflates the recycler screen layout and binds its app bar, list, scroll view and toolbar under a
 * LinearLayout root. inflate checks the four views in a fixed order and throws a
 * NullPointerException naming the first ID not found; the constructor only stores what it is
 * given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.melrelio.app.R;
import com.melrelio.app.ui.common.HMToolbar;

public final class RecyclerScreenBinding {
    public final LinearLayout root;
    public final AppBarLayout appBar;
    public final RecyclerView list;
    public final NestedScrollView scroll;
    public final HMToolbar toolbar;

    public RecyclerScreenBinding(final LinearLayout root,
            final AppBarLayout appBar, final RecyclerView list,
            final NestedScrollView scroll, final HMToolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.list = list;
        this.scroll = scroll;
        this.toolbar = toolbar;
    }

    /**
     * Never returns null: it either builds the binding or throws. The root is inflated without a
     * parent, so the caller attaches it.
     */
    public static RecyclerScreenBinding inflate(final LayoutInflater inflater) {
        final View root = inflater.inflate(R.layout.layout_recycler_screen, null, false);
        int id = R.id.appBar;
        final AppBarLayout appBar = ViewBindings.findChildViewById(root, id);
        if (appBar != null) {
            id = R.id.recycler_screen_list;
            final RecyclerView list = ViewBindings.findChildViewById(root, id);
            if (list != null) {
                id = R.id.recycler_screen_scroll;
                final NestedScrollView scroll = ViewBindings.findChildViewById(root, id);
                if (scroll != null) {
                    id = R.id.screen_toolbar;
                    final HMToolbar toolbar = ViewBindings.findChildViewById(root, id);
                    if (toolbar != null) {
                        // The root cast requires the layout's top element to be a LinearLayout,
                        // even once all four lookups have succeeded.
                        return new RecyclerScreenBinding((LinearLayout) root, appBar, list, scroll,
                                toolbar);
                    }
                }
            }
        }
        // id still holds the ID of the failed lookup; for example it is recycler_screen_scroll
        // when the NestedScrollView is absent.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
