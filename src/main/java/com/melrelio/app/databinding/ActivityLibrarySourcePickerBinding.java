/*
 * Wraps the inflated activity_library_source_picker layout in an object holding its app bar,
 * cancel control, empty-state label and source list. inflate creates the tree and delegates to
 * bind. bind looks up the four ids in order and throws on the first one missing, naming it.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelio.app.R;

public final class ActivityLibrarySourcePickerBinding implements ViewBinding {
    /**
     * Exposed through getRoot; bind's cast requires the layout root to be a FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout appBar;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView emptyState;

    @NonNull
    public final RecyclerView rvSources;

    /**
     * Private; only bind calls it, after every view has been found.
     */
    private ActivityLibrarySourcePickerBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout appBar, @NonNull TextView btnCancel,
            @NonNull TextView emptyState, @NonNull RecyclerView rvSources) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.btnCancel = btnCancel;
        this.emptyState = emptyState;
        this.rvSources = rvSources;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLibrarySourcePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLibrarySourcePickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the layout root itself; attachment,
        // when asked for, happens just below and requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_library_source_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLibrarySourcePickerBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks to the error path with id still holding that view's id; for
        // instance a missing emptyState reports R.id.emptyState, and rvSources is never looked up.
        missingId: {
            id = R.id.appBar;
            LinearLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.btnCancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.emptyState;
            TextView emptyState = ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }

            id = R.id.rvSources;
            RecyclerView rvSources = ViewBindings.findChildViewById(rootView, id);
            if (rvSources == null) {
                break missingId;
            }

            // Only reached when all four views were found.
            return new ActivityLibrarySourcePickerBinding((FrameLayout) rootView, appBar, btnCancel,
                    emptyState, rvSources);
        }
        // The resource name, not the raw integer, goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
