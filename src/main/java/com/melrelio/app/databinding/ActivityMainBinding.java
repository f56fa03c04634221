/*
 * Wraps the inflated activity_main layout in an object exposing its bottom navigation view, the
 * frame that contains it, the fragment container and the root ConstraintLayout. inflate builds the
 * tree and delegates to bind. bind resolves three ids and takes the fourth reference from the root
 * itself. The first id that cannot be found raises an exception naming it.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melrelio.app.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final FrameLayout bottomNavigationContainer;

    /**
     * Points at the same object as rootView, so rootLayout and getRoot return one view.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FragmentContainerView navHostFragment;

    private ActivityMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull BottomNavigationView bottomNavigation,
            @NonNull FrameLayout bottomNavigationContainer,
            @NonNull ConstraintLayout rootLayout,
            @NonNull FragmentContainerView navHostFragment) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.bottomNavigationContainer = bottomNavigationContainer;
        this.rootLayout = rootLayout;
        this.navHostFragment = navHostFragment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the layout's own root;
        // attaching afterwards requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Ids here use underscores, while the fields use camelCase; a lookup that finds no
            // view jumps to the error path with this id recorded.
            id = R.id.bottom_navigation;
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            id = R.id.bottom_navigation_container;
            FrameLayout bottomNavigationContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigationContainer == null) {
                break missingId;
            }

            // Taken from the root by a cast rather than a lookup, so it can never trigger the
            // missing-id error; a root that is not a ConstraintLayout throws ClassCastException
            // instead.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            // Checked last, after the root cast; if it is missing, the message names
            // R.id.nav_host_fragment.
            id = R.id.nav_host_fragment;
            FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
            if (navHostFragment == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed; rootView and rootLayout are passed as
            // the same object.
            return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavigation,
                    bottomNavigationContainer, rootLayout, navHostFragment);
        }
        // Formats the missing id as its package:type/entry resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
