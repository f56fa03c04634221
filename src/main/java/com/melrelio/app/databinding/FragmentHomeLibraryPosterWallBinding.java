/*
 * Binds the poster wall layout, whose root element is itself a SwipeRefreshLayout, to final
 * fields. inflate builds the tree and passes the root to bind. bind looks up eight child ids in
 * order and throws the exception from missingId for the first one not found. The
 * swipeRefreshLayout field is never looked up: bind reuses the root view for it, so
 * swipeRefreshLayout and getRoot() return the same object. A returned instance has every field
 * set, because the private constructor is reached only after all checks pass.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelio.app.R;

public final class FragmentHomeLibraryPosterWallBinding implements ViewBinding {
    /**
     * Private; exposed through getRoot typed as SwipeRefreshLayout.
     */
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final Button emptyActionButton;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final LinearLayout errorLayout;

    @NonNull
    public final TextView errorMessageText;

    @NonNull
    public final TextView errorTitleText;

    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final RecyclerView sectionsRecyclerView;

    /**
     * Never looked up by id; bind assigns the root view here, so it is the same instance as
     * rootView.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Private; bind passes the root twice, once as rootView and once as swipeRefreshLayout.
     */
    private FragmentHomeLibraryPosterWallBinding(
            @NonNull SwipeRefreshLayout rootView,
            @NonNull Button emptyActionButton,
            @NonNull LinearLayout emptyLayout,
            @NonNull LinearLayout errorLayout,
            @NonNull TextView errorMessageText,
            @NonNull TextView errorTitleText,
            @NonNull ProgressBar loadingProgress,
            @NonNull Button retryButton,
            @NonNull RecyclerView sectionsRecyclerView,
            @NonNull SwipeRefreshLayout swipeRefreshLayout
    ) {
        this.rootView = rootView;
        this.emptyActionButton = emptyActionButton;
        this.emptyLayout = emptyLayout;
        this.errorLayout = errorLayout;
        this.errorMessageText = errorMessageText;
        this.errorTitleText = errorTitleText;
        this.loadingProgress = loadingProgress;
        this.retryButton = retryButton;
        this.sectionsRecyclerView = sectionsRecyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeLibraryPosterWallBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without a parent for layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeLibraryPosterWallBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflation never attaches. The optional addView below does, and it needs a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_home_library_poster_wall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeLibraryPosterWallBinding bind(@NonNull View rootView) {
        // Kept between lookups so each missingId call gets the id being searched.
        int id;

        id = R.id.emptyActionButton;
        // The cast is checked on assignment, so a view of another type under this id throws
        // ClassCastException before the null check.
        Button emptyActionButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (emptyActionButton == null) {
            throw missingId(rootView, id);
        }

        id = R.id.emptyLayout;
        LinearLayout emptyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (emptyLayout == null) {
            throw missingId(rootView, id);
        }

        id = R.id.errorLayout;
        LinearLayout errorLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (errorLayout == null) {
            throw missingId(rootView, id);
        }

        id = R.id.errorMessageText;
        TextView errorMessageText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (errorMessageText == null) {
            throw missingId(rootView, id);
        }

        id = R.id.errorTitleText;
        TextView errorTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (errorTitleText == null) {
            throw missingId(rootView, id);
        }

        id = R.id.loadingProgress;
        ProgressBar loadingProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (loadingProgress == null) {
            throw missingId(rootView, id);
        }

        id = R.id.retryButton;
        Button retryButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (retryButton == null) {
            throw missingId(rootView, id);
        }

        id = R.id.sectionsRecyclerView;
        RecyclerView sectionsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (sectionsRecyclerView == null) {
            throw missingId(rootView, id);
        }

        // No lookup here: the root is the refresh layout. Casting it throws ClassCastException if
        // the layout's top element is some other type.
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

        // Both cast expressions refer to rootView, so the two fields hold one object.
        return new FragmentHomeLibraryPosterWallBinding(
                (SwipeRefreshLayout) rootView,
                emptyActionButton,
                emptyLayout,
                errorLayout,
                errorMessageText,
                errorTitleText,
                loadingProgress,
                retryButton,
                sectionsRecyclerView,
                swipeRefreshLayout
        );
    }

    /**
     * Returns the exception instead of throwing it, so callers write throw missingId(...) and each
     * branch visibly ends there. For a missing retry button, the text reads Missing required view
     * with ID: package:id/retryButton.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
