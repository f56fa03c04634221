/*
 * Wraps the inflated activity_library_section_create layout in an object holding nineteen final
 * view references. These are three step layouts, the two selectable cards, the name field, the
 * selected-folder list with its empty label, the previous and next controls, a saving progress
 * bar, the scroll view and the bar containers. inflate creates the tree and delegates to bind.
 * bind resolves every id in field order and either returns a fully populated instance or throws on
 * the first id it cannot find. Nothing is lazily looked up, so every field is usable as soon as
 * the object exists.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.melrelio.app.R;

public final class ActivityLibrarySectionCreateBinding implements ViewBinding {
    /**
     * Kept private; callers reach the top view through getRoot, which returns this same
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * A plain LinearLayout here, whereas the scan debug screen's appBar is an AppBarLayout; the
     * view with this id must match the type declared in each binding or bind throws
     * ClassCastException.
     */
    @NonNull
    public final LinearLayout appBar;

    @NonNull
    public final LinearLayout bottomBar;

    /**
     * Typed as LinearLayout, so the view carrying this id in the layout must be a LinearLayout or
     * a subclass, or bind fails with ClassCastException.
     */
    @NonNull
    public final LinearLayout btnAddFolder;

    /**
     * A TextView, not a Button; the same type rule applies to its id.
     */
    @NonNull
    public final TextView btnCancel;

    /**
     * btnNext and btnNextText are separate views with separate ids, and bind requires both to be
     * present.
     */
    @NonNull
    public final MaterialButton btnNext;

    @NonNull
    public final TextView btnNextText;

    @NonNull
    public final MaterialButton btnPrevious;

    @NonNull
    public final MaterialCardView cardMovie;

    @NonNull
    public final MaterialCardView cardTv;

    @NonNull
    public final TextView emptyFolderState;

    /**
     * AppCompatEditText, so the layout must declare a view of that class or a subclass under this
     * id.
     */
    @NonNull
    public final AppCompatEditText etSectionName;

    /**
     * The three step layouts are all held at once; bind requires each of them to exist in the
     * tree, whichever step is shown.
     */
    @NonNull
    public final LinearLayout layoutFolderStep;

    @NonNull
    public final LinearLayout layoutNameStep;

    @NonNull
    public final LinearLayout layoutTypeStep;

    @NonNull
    public final ProgressBar progressSaving;

    /**
     * Only the RecyclerView itself is bound; its adapter and layout manager are not set by this
     * class.
     */
    @NonNull
    public final RecyclerView rvSelectedFolders;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView tvToolbarTitle;

    @NonNull
    public final TextView tvTypeHint;

    /**
     * Private, so the only way to obtain an instance is through bind, after every argument has
     * been found non-null.
     */
    private ActivityLibrarySectionCreateBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout appBar, @NonNull LinearLayout bottomBar,
            @NonNull LinearLayout btnAddFolder, @NonNull TextView btnCancel,
            @NonNull MaterialButton btnNext, @NonNull TextView btnNextText,
            @NonNull MaterialButton btnPrevious, @NonNull MaterialCardView cardMovie,
            @NonNull MaterialCardView cardTv, @NonNull TextView emptyFolderState,
            @NonNull AppCompatEditText etSectionName, @NonNull LinearLayout layoutFolderStep,
            @NonNull LinearLayout layoutNameStep, @NonNull LinearLayout layoutTypeStep,
            @NonNull ProgressBar progressSaving, @NonNull RecyclerView rvSelectedFolders,
            @NonNull ScrollView scrollView, @NonNull TextView tvToolbarTitle,
            @NonNull TextView tvTypeHint) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.bottomBar = bottomBar;
        this.btnAddFolder = btnAddFolder;
        this.btnCancel = btnCancel;
        this.btnNext = btnNext;
        this.btnNextText = btnNextText;
        this.btnPrevious = btnPrevious;
        this.cardMovie = cardMovie;
        this.cardTv = cardTv;
        this.emptyFolderState = emptyFolderState;
        this.etSectionName = etSectionName;
        this.layoutFolderStep = layoutFolderStep;
        this.layoutNameStep = layoutNameStep;
        this.layoutTypeStep = layoutTypeStep;
        this.progressSaving = progressSaving;
        this.rvSelectedFolders = rvSelectedFolders;
        this.scrollView = scrollView;
        this.tvToolbarTitle = tvToolbarTitle;
        this.tvTypeHint = tvTypeHint;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching; the caller owns placing the returned root.
     */
    @NonNull
    public static ActivityLibrarySectionCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLibrarySectionCreateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching is wanted, so the inflater returns
        // the layout's own root rather than the parent, which bind needs.
        View root = inflater.inflate(R.layout.activity_library_section_create, parent, false);
        // Requires a non-null parent when true; a null parent here leads to a NullPointerException
        // on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLibrarySectionCreateBinding bind(@NonNull View rootView) {
        // Tracks the id currently being checked; its value at the break is what the exception
        // reports.
        int id;
        // The first null lookup jumps past the return to the error path. For example, if
        // etSectionName is absent, the ten earlier ids resolve, id stays at R.id.etSectionName and
        // the remaining eight are never looked up.
        missingId: {
            id = R.id.appBar;
            // Returns null when no view below rootView has this id; a view with the id but an
            // incompatible class fails the assignment with ClassCastException instead.
            LinearLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.bottomBar;
            LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.btnAddFolder;
            LinearLayout btnAddFolder = ViewBindings.findChildViewById(rootView, id);
            if (btnAddFolder == null) {
                break missingId;
            }

            id = R.id.btnCancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnNext;
            MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.btnNextText;
            TextView btnNextText = ViewBindings.findChildViewById(rootView, id);
            if (btnNextText == null) {
                break missingId;
            }

            id = R.id.btnPrevious;
            MaterialButton btnPrevious = ViewBindings.findChildViewById(rootView, id);
            if (btnPrevious == null) {
                break missingId;
            }

            id = R.id.cardMovie;
            MaterialCardView cardMovie = ViewBindings.findChildViewById(rootView, id);
            if (cardMovie == null) {
                break missingId;
            }

            id = R.id.cardTv;
            MaterialCardView cardTv = ViewBindings.findChildViewById(rootView, id);
            if (cardTv == null) {
                break missingId;
            }

            id = R.id.emptyFolderState;
            TextView emptyFolderState = ViewBindings.findChildViewById(rootView, id);
            if (emptyFolderState == null) {
                break missingId;
            }

            id = R.id.etSectionName;
            AppCompatEditText etSectionName = ViewBindings.findChildViewById(rootView, id);
            if (etSectionName == null) {
                break missingId;
            }

            id = R.id.layoutFolderStep;
            LinearLayout layoutFolderStep = ViewBindings.findChildViewById(rootView, id);
            if (layoutFolderStep == null) {
                break missingId;
            }

            id = R.id.layoutNameStep;
            LinearLayout layoutNameStep = ViewBindings.findChildViewById(rootView, id);
            if (layoutNameStep == null) {
                break missingId;
            }

            id = R.id.layoutTypeStep;
            LinearLayout layoutTypeStep = ViewBindings.findChildViewById(rootView, id);
            if (layoutTypeStep == null) {
                break missingId;
            }

            id = R.id.progressSaving;
            ProgressBar progressSaving = ViewBindings.findChildViewById(rootView, id);
            if (progressSaving == null) {
                break missingId;
            }

            id = R.id.rvSelectedFolders;
            RecyclerView rvSelectedFolders = ViewBindings.findChildViewById(rootView, id);
            if (rvSelectedFolders == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tvToolbarTitle;
            TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            id = R.id.tvTypeHint;
            TextView tvTypeHint = ViewBindings.findChildViewById(rootView, id);
            if (tvTypeHint == null) {
                break missingId;
            }

            // Reached only after all nineteen lookups succeed; the cast demands a FrameLayout at
            // the layout root.
            return new ActivityLibrarySectionCreateBinding((FrameLayout) rootView, appBar,
                    bottomBar, btnAddFolder, btnCancel, btnNext, btnNextText, btnPrevious, cardMovie,
                    cardTv, emptyFolderState, etSectionName, layoutFolderStep, layoutNameStep,
                    layoutTypeStep, progressSaving, rvSelectedFolders, scrollView, tvToolbarTitle,
                    tvTypeHint);
        }
        // Converts the last attempted id into its package:type/entry resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Surfaces as an unchecked exception from bind and from both inflate overloads.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
