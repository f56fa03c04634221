/*
 * Binds the views of the favorites layout, rooted in a ConstraintLayout, to final fields. inflate
 * creates the view tree without letting the inflater attach it, then hands the root to bind. bind
 * resolves ten child ids in declaration order and throws NullPointerException naming the first id
 * it cannot find. An instance exists only when every lookup succeeded, so callers can use each
 * field without null checks.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelio.app.R;

/**
 * Fragment收藏夹的ViewBinding类
 */
public final class FragmentFavoritesBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, which returns it as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final LinearLayout contentContainer;
    /**
     * Typed as CardView, so the element under emptyStateButton must be a CardView or a subclass;
     * any other type makes bind throw ClassCastException.
     */
    @NonNull
    public final CardView emptyStateButton;
    @NonNull
    public final LinearLayout emptyStateContainer;
    @NonNull
    public final ProgressBar loadingProgress;
    @NonNull
    public final RecyclerView mediaRecyclerView;
    @NonNull
    public final LinearLayout mediaSourceContainer;
    @NonNull
    public final RecyclerView mediaSourceRecyclerView;
    /**
     * Looked up by id as a descendant of the root, unlike the poster wall binding, where the
     * refresh layout is the root itself.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final TextView titleText;

    /**
     * Private; bind supplies every argument after its null check.
     */
    private FragmentFavoritesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
            @NonNull LinearLayout contentContainer,
            @NonNull CardView emptyStateButton,
            @NonNull LinearLayout emptyStateContainer,
            @NonNull ProgressBar loadingProgress,
            @NonNull RecyclerView mediaRecyclerView,
            @NonNull LinearLayout mediaSourceContainer,
            @NonNull RecyclerView mediaSourceRecyclerView,
            @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.contentContainer = contentContainer;
        this.emptyStateButton = emptyStateButton;
        this.emptyStateContainer = emptyStateContainer;
        this.loadingProgress = loadingProgress;
        this.mediaRecyclerView = mediaRecyclerView;
        this.mediaSourceContainer = mediaSourceContainer;
        this.mediaSourceRecyclerView = mediaSourceRecyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is never passed to the inflater. The view is added to parent by hand
        // below, which requires parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so when bind throws, the root stays in parent.
        return bind(root);
    }

    @NonNull
    public static FragmentFavoritesBinding bind(@NonNull View rootView) {
        // id gets its first value here and is reassigned before each later lookup, so the message
        // always names the id that has just failed.
        int id = R.id.backButton;
        // The type comes from the variable, so a view of a mismatched type throws
        // ClassCastException on assignment.
        ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            // The message uses getResourceName, so it reads like Missing required view with ID:
            // package:id/backButton.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.contentContainer;
        LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
        if (contentContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.emptyStateButton;
        CardView emptyStateButton = ViewBindings.findChildViewById(rootView, id);
        if (emptyStateButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.emptyStateContainer;
        LinearLayout emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
        if (emptyStateContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.loadingProgress;
        ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
        if (loadingProgress == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.mediaRecyclerView;
        RecyclerView mediaRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (mediaRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.mediaSourceContainer;
        LinearLayout mediaSourceContainer = ViewBindings.findChildViewById(rootView, id);
        if (mediaSourceContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.mediaSourceRecyclerView;
        RecyclerView mediaSourceRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (mediaSourceRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.swipeRefreshLayout;
        SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (swipeRefreshLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // Reached only after all ten checks pass. Casting the root throws ClassCastException if
        // the layout's top element is not a ConstraintLayout.
        return new FragmentFavoritesBinding((ConstraintLayout) rootView, backButton, contentContainer,
                emptyStateButton, emptyStateContainer, loadingProgress, mediaRecyclerView,
                mediaSourceContainer, mediaSourceRecyclerView, swipeRefreshLayout, titleText);
    }
}
