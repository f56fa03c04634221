/*
 * Binds the views of the discovery screen layout, whose root is a ConstraintLayout, into final
 * fields for direct use. inflate builds the layout and passes the root to bind. bind looks up ten
 * child ids one after another and stops at the first absent one by throwing the exception built in
 * missingId. The constructor is private and is called only from bind after every check passes, so
 * each field of a returned instance refers to a real view.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.melrelio.app.R;

public final class FragmentDiscoveryBinding implements ViewBinding {
    /**
     * Private and read through getRoot, which returns it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView discoveryList;

    @NonNull
    public final SwipeRefreshLayout discoveryRefresh;

    @NonNull
    public final TextView discoveryTitle;

    /**
     * Bound as a plain View, so any view type is accepted under this id and callers get only View
     * methods.
     */
    @NonNull
    public final View loadingFeatured;

    @NonNull
    public final LinearLayout loadingState;

    @NonNull
    public final TextView messageDescription;

    @NonNull
    public final MaterialButton messageRetry;

    @NonNull
    public final LinearLayout messageState;

    @NonNull
    public final TextView messageTitle;

    /**
     * Also bound as a plain View, so bind performs no type check for this id beyond View.
     */
    @NonNull
    public final View statusBarSpacer;

    /**
     * Only bind calls this, so every argument has passed a null check first.
     */
    private FragmentDiscoveryBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RecyclerView discoveryList,
            @NonNull SwipeRefreshLayout discoveryRefresh,
            @NonNull TextView discoveryTitle,
            @NonNull View loadingFeatured,
            @NonNull LinearLayout loadingState,
            @NonNull TextView messageDescription,
            @NonNull MaterialButton messageRetry,
            @NonNull LinearLayout messageState,
            @NonNull TextView messageTitle,
            @NonNull View statusBarSpacer
    ) {
        this.rootView = rootView;
        this.discoveryList = discoveryList;
        this.discoveryRefresh = discoveryRefresh;
        this.discoveryTitle = discoveryTitle;
        this.loadingFeatured = loadingFeatured;
        this.loadingState = loadingState;
        this.messageDescription = messageDescription;
        this.messageRetry = messageRetry;
        this.messageState = messageState;
        this.messageTitle = messageTitle;
        this.statusBarSpacer = statusBarSpacer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the root carries no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDiscoveryBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Always inflates detached; the parent, when given, only shapes layout params.
        // attachToParent set to true requires a non-null parent, because the view is added to it
        // by hand next.
        View root = inflater.inflate(R.layout.fragment_discovery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDiscoveryBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so the thrown message names the exact missing
        // view.
        int id;

        id = R.id.discoveryList;
        // The explicit cast is checked when the value is assigned. A view of another type under
        // this id throws ClassCastException instead of reaching the null check.
        RecyclerView discoveryList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (discoveryList == null) {
            throw missingId(rootView, id);
        }

        id = R.id.discoveryRefresh;
        SwipeRefreshLayout discoveryRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
        if (discoveryRefresh == null) {
            throw missingId(rootView, id);
        }

        id = R.id.discoveryTitle;
        TextView discoveryTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (discoveryTitle == null) {
            throw missingId(rootView, id);
        }

        id = R.id.loadingFeatured;
        View loadingFeatured = ViewBindings.findChildViewById(rootView, id);
        if (loadingFeatured == null) {
            throw missingId(rootView, id);
        }

        id = R.id.loadingState;
        LinearLayout loadingState = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (loadingState == null) {
            throw missingId(rootView, id);
        }

        id = R.id.messageDescription;
        TextView messageDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (messageDescription == null) {
            throw missingId(rootView, id);
        }

        id = R.id.messageRetry;
        MaterialButton messageRetry = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (messageRetry == null) {
            throw missingId(rootView, id);
        }

        id = R.id.messageState;
        LinearLayout messageState = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (messageState == null) {
            throw missingId(rootView, id);
        }

        id = R.id.messageTitle;
        TextView messageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (messageTitle == null) {
            throw missingId(rootView, id);
        }

        id = R.id.statusBarSpacer;
        View statusBarSpacer = ViewBindings.findChildViewById(rootView, id);
        if (statusBarSpacer == null) {
            throw missingId(rootView, id);
        }

        // Reached only after all ten lookups succeed. The root cast throws ClassCastException if
        // the inflated top element is not a ConstraintLayout.
        return new FragmentDiscoveryBinding(
                (ConstraintLayout) rootView,
                discoveryList,
                discoveryRefresh,
                discoveryTitle,
                loadingFeatured,
                loadingState,
                messageDescription,
                messageRetry,
                messageState,
                messageTitle,
                statusBarSpacer
        );
    }

    /**
     * Builds the exception but does not throw it, so each call site writes throw and the compiler
     * sees the branch end there. The message uses the resource entry name, for example
     * package:id/messageRetry, rather than the raw integer.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
