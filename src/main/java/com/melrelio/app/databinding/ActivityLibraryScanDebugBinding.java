/*
 * Wraps the inflated activity_library_scan_debug layout in an object whose final fields point at
 * its thirteen named views: the app bar, toolbar, refresh control, progress bar, content container
 * and four container/empty-label pairs. Either inflate overload builds the view tree and passes it
 * to bind, and bind can also be called directly on a tree inflated elsewhere. bind looks up each
 * required id in a fixed order and builds the object only when every lookup succeeds. The first
 * miss aborts with an exception naming that id. All fields are set once in the private constructor
 * and never reassigned.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.melrelio.app.R;

public final class ActivityLibraryScanDebugBinding implements ViewBinding {
    /**
     * Top of the layout, exposed only through getRoot; bind casts the passed view to FrameLayout,
     * so a layout whose root has another type fails there.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final TextView btnRefresh;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final LinearLayout filesContainer;

    @NonNull
    public final TextView filesEmpty;

    @NonNull
    public final LinearLayout foldersContainer;

    @NonNull
    public final TextView foldersEmpty;

    @NonNull
    public final LinearLayout jobsContainer;

    @NonNull
    public final TextView jobsEmpty;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final LinearLayout tvCacheContainer;

    @NonNull
    public final TextView tvCacheEmpty;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private ActivityLibraryScanDebugBinding(@NonNull FrameLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull TextView btnRefresh,
            @NonNull LinearLayout contentContainer, @NonNull LinearLayout filesContainer,
            @NonNull TextView filesEmpty, @NonNull LinearLayout foldersContainer,
            @NonNull TextView foldersEmpty, @NonNull LinearLayout jobsContainer,
            @NonNull TextView jobsEmpty, @NonNull ProgressBar progressBar,
            @NonNull MaterialToolbar toolbar, @NonNull LinearLayout tvCacheContainer,
            @NonNull TextView tvCacheEmpty) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.btnRefresh = btnRefresh;
        this.contentContainer = contentContainer;
        this.filesContainer = filesContainer;
        this.filesEmpty = filesEmpty;
        this.foldersContainer = foldersContainer;
        this.foldersEmpty = foldersEmpty;
        this.jobsContainer = jobsContainer;
        this.jobsEmpty = jobsEmpty;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.tvCacheContainer = tvCacheContainer;
        this.tvCacheEmpty = tvCacheEmpty;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach, so the root gets no layout params from a
     * container and the caller must place it, for example as an activity's content view.
     */
    @NonNull
    public static ActivityLibraryScanDebugBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLibraryScanDebugBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false and attaches by hand below; passing parent still lets the inflater
        // build layout params for the root from the parent's type, so the added view keeps its XML
        // layout attributes.
        View root = inflater.inflate(R.layout.activity_library_scan_debug, parent, false);
        // With attachToParent true the parent must be non-null, or addView is called on null.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binds the inflated root, not the parent, so the fields always refer to views inside this
        // layout.
        return bind(root);
    }

    @NonNull
    public static ActivityLibraryScanDebugBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names exactly the view that
        // was not found.
        int id;
        // Each failed lookup breaks out of this labeled block and skips the return. Ids are
        // checked in field order: with btnRefresh absent, appBar is found, id is left at
        // R.id.btnRefresh, and no later id is tried.
        missingId: {
            id = R.id.appBar;
            // findChildViewById searches below rootView and returns null when no view has the id;
            // the result is assigned to the declared type, so a view of an unrelated class
            // carrying this id raises ClassCastException here rather than the missing-view error.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.btnRefresh;
            TextView btnRefresh = ViewBindings.findChildViewById(rootView, id);
            if (btnRefresh == null) {
                break missingId;
            }

            id = R.id.contentContainer;
            LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.filesContainer;
            LinearLayout filesContainer = ViewBindings.findChildViewById(rootView, id);
            if (filesContainer == null) {
                break missingId;
            }

            id = R.id.filesEmpty;
            TextView filesEmpty = ViewBindings.findChildViewById(rootView, id);
            if (filesEmpty == null) {
                break missingId;
            }

            id = R.id.foldersContainer;
            LinearLayout foldersContainer = ViewBindings.findChildViewById(rootView, id);
            if (foldersContainer == null) {
                break missingId;
            }

            id = R.id.foldersEmpty;
            TextView foldersEmpty = ViewBindings.findChildViewById(rootView, id);
            if (foldersEmpty == null) {
                break missingId;
            }

            id = R.id.jobsContainer;
            LinearLayout jobsContainer = ViewBindings.findChildViewById(rootView, id);
            if (jobsContainer == null) {
                break missingId;
            }

            id = R.id.jobsEmpty;
            TextView jobsEmpty = ViewBindings.findChildViewById(rootView, id);
            if (jobsEmpty == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvCacheContainer;
            LinearLayout tvCacheContainer = ViewBindings.findChildViewById(rootView, id);
            if (tvCacheContainer == null) {
                break missingId;
            }

            id = R.id.tvCacheEmpty;
            TextView tvCacheEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvCacheEmpty == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded.
            return new ActivityLibraryScanDebugBinding((FrameLayout) rootView, appBar, btnRefresh,
                    contentContainer, filesContainer, filesEmpty, foldersContainer, foldersEmpty,
                    jobsContainer, jobsEmpty, progressBar, toolbar, tvCacheContainer, tvCacheEmpty);
        }
        // getResourceName turns the integer id into its full package:type/entry name, so the
        // message identifies the view readably.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so callers of bind and both inflate overloads receive it without declaring
        // it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
