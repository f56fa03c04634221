/*
 * Inflates the full-list fragment layout and binds its app bar, recycler, scroll view and toolbar,
 * returning them with the root cast to LinearLayout. inflate checks each child in a fixed order
 * and throws at the first one missing, and the constructor only stores the five views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.melrelio.app.R;
import com.melrelio.app.ui.common.HMToolbar;

/**
 * View binding for a toolbar list layout.
 *
 * <p>This class holds references to the LinearLayout, AppBarLayout, RecyclerView,
 * NestedScrollView, and HMToolbar widgets defined in the corresponding XML layout file.
 *
 */
public final class ToolbarListBinding {
	public final LinearLayout rootLayout;
	public final AppBarLayout appBarLayout;
	public final RecyclerView recyclerView;
	public final NestedScrollView scrollView;
	public final HMToolbar toolbar;

	public ToolbarListBinding(LinearLayout rootLayout, AppBarLayout appBarLayout, RecyclerView recyclerView, NestedScrollView scrollView, HMToolbar toolbar) {
		this.rootLayout = rootLayout;
		this.appBarLayout = appBarLayout;
		this.recyclerView = recyclerView;
		this.scrollView = scrollView;
		this.toolbar = toolbar;
	}

	@NonNull
	public static ToolbarListBinding inflate(@NonNull LayoutInflater layoutInflater) {
		// With a null parent and attachToRoot false, the view comes back detached, and the
		// layout's root layout_ attributes are not applied, so the caller attaches it.
		View view = layoutInflater.inflate(R.layout.fragment_full_list, null, false);
		// viewId tracks the id of the lookup in progress, so a failure message names the missing
		// child.
		int viewId = R.id.appBarLayout;
		AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, R.id.appBarLayout);

		if (appBarLayout != null) {
			viewId = R.id.recyclerView;
			RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerView);

			if (recyclerView != null) {
				viewId = R.id.scrollView;
				NestedScrollView scrollView = ViewBindings.findChildViewById(view, R.id.scrollView);

				if (scrollView != null) {
					viewId = R.id.toolbar;
					HMToolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);

					if (toolbar != null) {
						return new ToolbarListBinding((LinearLayout) view, appBarLayout, recyclerView, scrollView, toolbar);
					}
				}
			}
		}

		String resourceName = view.getResources().getResourceName(viewId);
		// For example, if the scrollView lookup returns null, the toolbar is never looked up, and
		// the message is the fixed prefix followed by the scrollView resource name.
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
