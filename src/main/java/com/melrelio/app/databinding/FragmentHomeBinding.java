/*
 * Binds the home screen layout, rooted in a ConstraintLayout, to final fields, including a nested
 * binding for an included toolbar. inflate builds the view tree and passes its root to bind. bind
 * resolves twelve ids inside a labeled block. Each failed lookup breaks out of the block, and the
 * code after it turns the last id tried into the NullPointerException message; only when every
 * lookup succeeds does the block return a new instance. The toolbar id is first checked for
 * presence, and its view is then handed to CustomToolbarBinding.bind, whose result is stored
 * instead of the raw view.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelio.app.R;

/**
 * Fragment首页的ViewBinding类
 */
public final class FragmentHomeBinding implements ViewBinding {
    /**
     * Private; getRoot exposes it as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout addCloudSourceButton;

    @NonNull
    public final LinearLayout addMediaServerButton;

    @NonNull
    public final FrameLayout contentContainer;

    /**
     * Holds the result of CustomToolbarBinding.bind on the view found under custom_toolbar, not
     * that view itself.
     */
    @NonNull
    public final CustomToolbarBinding customToolbar;

    @NonNull
    public final FrameLayout homeLandingArtwork;

    @NonNull
    public final LinearLayout homeLandingCopy;

    @NonNull
    public final LinearLayout homeLandingHighlights;

    @NonNull
    public final ImageView homeLandingImage;

    @NonNull
    public final TextView homeLandingTitle;

    @NonNull
    public final ScrollView loginLayout;

    @NonNull
    public final LinearLayout playLinkButton;

    @NonNull
    public final LinearLayout playLocalFileButton;

    /**
     * Private; only bind constructs instances, after all twelve lookups succeed.
     */
    private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout addCloudSourceButton,
            @NonNull LinearLayout addMediaServerButton, @NonNull FrameLayout contentContainer,
            @NonNull CustomToolbarBinding customToolbar, @NonNull FrameLayout homeLandingArtwork,
            @NonNull LinearLayout homeLandingCopy, @NonNull LinearLayout homeLandingHighlights,
            @NonNull ImageView homeLandingImage, @NonNull TextView homeLandingTitle, @NonNull ScrollView loginLayout,
            @NonNull LinearLayout playLinkButton, @NonNull LinearLayout playLocalFileButton) {
        this.rootView = rootView;
        this.addCloudSourceButton = addCloudSourceButton;
        this.addMediaServerButton = addMediaServerButton;
        this.contentContainer = contentContainer;
        this.customToolbar = customToolbar;
        this.homeLandingArtwork = homeLandingArtwork;
        this.homeLandingCopy = homeLandingCopy;
        this.homeLandingHighlights = homeLandingHighlights;
        this.homeLandingImage = homeLandingImage;
        this.homeLandingTitle = homeLandingTitle;
        this.loginLayout = loginLayout;
        this.playLinkButton = playLinkButton;
        this.playLocalFileButton = playLocalFileButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only provides layout params here. Attaching is done by addView below, so
        // attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the code after the block can still read the id
        // that was being looked up when a break occurred.
        int id;
        // Any break leaves this block and falls through to the throw below; the block's only
        // normal exit is the return at its end.
        missingId: {
            id = R.id.addCloudSourceButton;
            LinearLayout addCloudSourceButton = ViewBindings.findChildViewById(rootView, id);
            if (addCloudSourceButton == null) {
                break missingId;
            }

            id = R.id.addMediaServerButton;
            LinearLayout addMediaServerButton = ViewBindings.findChildViewById(rootView, id);
            if (addMediaServerButton == null) {
                break missingId;
            }

            id = R.id.contentContainer;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            // Looked up as a plain View because only its presence is checked here; typed access
            // comes from the nested binding built next.
            id = R.id.custom_toolbar;
            View customToolbar = ViewBindings.findChildViewById(rootView, id);
            if (customToolbar == null) {
                break missingId;
            }
            // Runs only after the null check, so CustomToolbarBinding.bind always receives a
            // non-null view. Any exception it throws is not caught here and leaves this method.
            CustomToolbarBinding binding_customToolbar = CustomToolbarBinding.bind(customToolbar);

            id = R.id.home_landing_artwork;
            FrameLayout homeLandingArtwork = ViewBindings.findChildViewById(rootView, id);
            if (homeLandingArtwork == null) {
                break missingId;
            }

            id = R.id.home_landing_copy;
            LinearLayout homeLandingCopy = ViewBindings.findChildViewById(rootView, id);
            if (homeLandingCopy == null) {
                break missingId;
            }

            id = R.id.home_landing_highlights;
            LinearLayout homeLandingHighlights = ViewBindings.findChildViewById(rootView, id);
            if (homeLandingHighlights == null) {
                break missingId;
            }

            id = R.id.home_landing_image;
            ImageView homeLandingImage = ViewBindings.findChildViewById(rootView, id);
            if (homeLandingImage == null) {
                break missingId;
            }

            id = R.id.home_landing_title;
            TextView homeLandingTitle = ViewBindings.findChildViewById(rootView, id);
            if (homeLandingTitle == null) {
                break missingId;
            }

            id = R.id.loginLayout;
            ScrollView loginLayout = ViewBindings.findChildViewById(rootView, id);
            if (loginLayout == null) {
                break missingId;
            }

            id = R.id.playLinkButton;
            LinearLayout playLinkButton = ViewBindings.findChildViewById(rootView, id);
            if (playLinkButton == null) {
                break missingId;
            }

            id = R.id.playLocalFileButton;
            LinearLayout playLocalFileButton = ViewBindings.findChildViewById(rootView, id);
            if (playLocalFileButton == null) {
                break missingId;
            }

            // Reached only when all twelve lookups found a view. The root cast throws
            // ClassCastException if the top element is not a ConstraintLayout.
            return new FragmentHomeBinding((ConstraintLayout) rootView, addCloudSourceButton, addMediaServerButton,
                    contentContainer, binding_customToolbar, homeLandingArtwork, homeLandingCopy,
                    homeLandingHighlights, homeLandingImage, homeLandingTitle, loginLayout, playLinkButton,
                    playLocalFileButton);
        }
        // id still holds the lookup that failed. For example, if every earlier view was found but
        // loginLayout was not, id is R.id.loginLayout and the message names
        // package:id/loginLayout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
