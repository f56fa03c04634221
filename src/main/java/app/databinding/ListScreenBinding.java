/*
 * Inflates the list screen layout and binds its views to named fields in one step. The static
 * inflate method inflates the layout without a parent, then looks up each required view by ID in a
 * fixed order; the first lookup that returns null ends the search and throws a
 * NullPointerException naming that ID. One child is an included layout whose own children are
 * looked up inside it and wrapped in a FooterControlsBinding before the remaining top-level views
 * are searched. Only when every lookup succeeds is the constructor called, with the root cast to
 * CoordinatorLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.melrelio.app.R;
import com.melrelio.app.ui.common.HMToolbar;

/**
 * An instance built by inflate has every field non-null, since inflate throws before construction
 * if any lookup fails; the public constructor itself checks nothing.
 */
public final class ListScreenBinding {
    public final CoordinatorLayout coordinator;
    public final AppBarLayout appBar;
    public final MaterialButton primaryButton;
    public final ImageView image;
    public final LinearLayout header;
    public final TextView title;
    public final TextView subtitle;
    public final LinearLayout infoContainer;
    public final TextView detail;
    public final TextView caption;
    /**
     * A nested binding rather than a view: it wraps the included footer layout and its children,
     * and inflate builds it before this object exists.
     */
    public final FooterControlsBinding includedFooter;
    public final ProgressBar progress;
    public final RecyclerView list;
    public final MaterialButton secondaryButton;
    public final TextView emptyText;
    public final LinearLayout footer;
    public final TextView footerText;
    public final SwipeRefreshLayout refresh;
    public final TextView statusText;
    public final HMToolbar toolbar;

    /**
     * Stores each argument in the field of the same name in the order given; inflate passes the
     * nested footer binding in the includedFooter slot.
     */
    public ListScreenBinding(final CoordinatorLayout coordinator,
            final AppBarLayout appBar, final MaterialButton primaryButton,
            final ImageView image, final LinearLayout header,
            final TextView title, final TextView subtitle,
            final LinearLayout infoContainer, final TextView detail,
            final TextView caption,
            final FooterControlsBinding includedFooter, final ProgressBar progress,
            final RecyclerView list, final MaterialButton secondaryButton,
            final TextView emptyText, final LinearLayout footer,
            final TextView footerText, final SwipeRefreshLayout refresh,
            final TextView statusText, final HMToolbar toolbar) {
        this.coordinator = coordinator;
        this.appBar = appBar;
        this.primaryButton = primaryButton;
        this.image = image;
        this.header = header;
        this.title = title;
        this.subtitle = subtitle;
        this.infoContainer = infoContainer;
        this.detail = detail;
        this.caption = caption;
        this.includedFooter = includedFooter;
        this.progress = progress;
        this.list = list;
        this.secondaryButton = secondaryButton;
        this.emptyText = emptyText;
        this.footer = footer;
        this.footerText = footerText;
        this.refresh = refresh;
        this.statusText = statusText;
        this.toolbar = toolbar;
    }

    /**
     * Returns a fully bound screen or throws; it never returns null. The root is inflated
     * detached, so the caller must add coordinator to a parent or set it as content itself.
     */
    public static ListScreenBinding inflate(final LayoutInflater inflater) {
        // With a null parent the root's own layout_ attributes have no parent to build layout
        // params from, so they are dropped; the caller supplies layout params when attaching.
        final View root = inflater.inflate(R.layout.layout_list_screen, null, false);
        // id is reassigned just before each lookup, so after a failed lookup it still holds the ID
        // that was not found; the error at the end relies on that.
        int id = R.id.appBar;
        // findChildViewById searches below the given view, so the root itself is never matched
        // here.
        final AppBarLayout appBar = ViewBindings.findChildViewById(root, id);
        if (appBar != null) {
            id = R.id.emptyActionButton;
            final MaterialButton primaryButton = ViewBindings.findChildViewById(root, id);
            if (primaryButton != null) {
                id = R.id.list_screen_image;
                final ImageView image = ViewBindings.findChildViewById(root, id);
                if (image != null) {
                    // Field names differ from the IDs: header is bound to emptyLayout,
                    // infoContainer to errorLayout, and detail and caption to errorMessageText and
                    // errorTitleText.
                    id = R.id.emptyLayout;
                    final LinearLayout header = ViewBindings.findChildViewById(root, id);
                    if (header != null) {
                        id = R.id.list_screen_title;
                        final TextView title = ViewBindings.findChildViewById(root, id);
                        if (title != null) {
                            id = R.id.list_screen_subtitle;
                            final TextView subtitle = ViewBindings.findChildViewById(root, id);
                            if (subtitle != null) {
                                id = R.id.errorLayout;
                                final LinearLayout infoContainer = ViewBindings.findChildViewById(root,
                                        id);
                                if (infoContainer != null) {
                                    id = R.id.errorMessageText;
                                    final TextView detail = ViewBindings.findChildViewById(root, id);
                                    if (detail != null) {
                                        id = R.id.errorTitleText;
                                        final TextView caption = ViewBindings.findChildViewById(root, id);
                                        if (caption != null) {
                                            id = R.id.list_screen_item_180;
                                            // The included layout is fetched as a plain View
                                            // because its children are bound separately below; its
                                            // own ID is the one reported if it is absent.
                                            final View includedFooter = ViewBindings.findChildViewById(root,
                                                    id);
                                            // A missing include falls through to the final throw
                                            // with id still set to the include's ID, before any of
                                            // its children is searched.
                                            if (includedFooter != null) {
                                                // The included footer's children are looked up inside it;
                                                // a missing child is reported against the footer's resources.
                                                int childId = R.id.list_screen_footer;
                                                // Stays null unless every child lookup succeeds, so
                                                // a single null check after the nested block detects
                                                // a failure at any depth.
                                                FooterControlsBinding viewBinding = null;
                                                final ImageButton footerButton = ViewBindings.findChildViewById(
                                                        includedFooter, childId);
                                                if (footerButton != null) {
                                                    // The cast assumes the included layout's root is a
                                                    // LinearLayout; it runs only after the footer button
                                                    // has been found.
                                                    final LinearLayout footerRoot = (LinearLayout) includedFooter;
                                                    childId = R.id.list_screen_footerScroll;
                                                    final HorizontalScrollView footerScroll = ViewBindings
                                                            .findChildViewById(includedFooter, childId);
                                                    if (footerScroll != null) {
                                                        childId = R.id.list_screen_footerLabel;
                                                        final TextView footerLabel = ViewBindings
                                                                .findChildViewById(includedFooter, childId);
                                                        if (footerLabel != null) {
                                                            childId = R.id.list_screen_footerValue;
                                                            final TextView footerValue = ViewBindings
                                                                    .findChildViewById(includedFooter, childId);
                                                            if (footerValue != null) {
                                                                childId = R.id.list_screen_footerDetail;
                                                                final TextView footerDetail = ViewBindings
                                                                        .findChildViewById(includedFooter, childId);
                                                                if (footerDetail != null) {
                                                                    childId = R.id.list_screen_footerSummary;
                                                                    final TextView footerSummary = ViewBindings
                                                                            .findChildViewById(includedFooter, childId);
                                                                    if (footerSummary != null) {
                                                                        // All six footer views must be found before the
                                                                        // nested binding is created; no partial footer
                                                                        // binding is ever produced.
                                                                        viewBinding = new FooterControlsBinding(
                                                                                footerRoot, footerButton,
                                                                                footerScroll, footerLabel,
                                                                                footerValue, footerDetail,
                                                                                footerSummary);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                // childId holds the last ID tried, which is the
                                                // missing one: if the label lookup fails, childId is
                                                // list_screen_footerLabel and the message names that
                                                // resource. This throw happens before any top-level
                                                // view after the footer is searched.
                                                if (viewBinding == null) {
                                                    final String missingChildId = includedFooter.getResources()
                                                            .getResourceName(childId);
                                                    throw new NullPointerException(
                                                            "Missing required view with ID: ".concat(missingChildId));
                                                }
                                                // Lookups return to the root for the remaining
                                                // views, again updating id before each one.
                                                id = R.id.loadingProgress;
                                                final ProgressBar progress = ViewBindings.findChildViewById(root,
                                                        id);
                                                if (progress != null) {
                                                    // The RecyclerView is bound as list from the ID
                                                    // favorites_mediaGrid, so layout and field names do
                                                    // not match here.
                                                    id = R.id.favorites_mediaGrid;
                                                    final RecyclerView list = ViewBindings.findChildViewById(root,
                                                            id);
                                                    if (list != null) {
                                                        id = R.id.retryButton;
                                                        final MaterialButton secondaryButton = ViewBindings
                                                                .findChildViewById(root, id);
                                                        if (secondaryButton != null) {
                                                            id = R.id.list_screen_item_323;
                                                            final TextView emptyText = ViewBindings.findChildViewById(
                                                                    root, id);
                                                            if (emptyText != null) {
                                                                id = R.id.list_screen_item_324;
                                                                final LinearLayout footer = ViewBindings.findChildViewById(
                                                                        root, id);
                                                                if (footer != null) {
                                                                    id = R.id.list_screen_footerText;
                                                                    final TextView footerText = ViewBindings
                                                                            .findChildViewById(root, id);
                                                                    if (footerText != null) {
                                                                        id = R.id.list_screen_refresh;
                                                                        final SwipeRefreshLayout refresh = ViewBindings
                                                                                .findChildViewById(root, id);
                                                                        if (refresh != null) {
                                                                            id = R.id.list_screen_statusText;
                                                                            final TextView statusText = ViewBindings
                                                                                    .findChildViewById(root, id);
                                                                            if (statusText != null) {
                                                                                // Same toolbar ID that RecyclerScreenBinding looks
                                                                                // up, so both layouts expose their toolbar under one
                                                                                // ID.
                                                                                id = R.id.screen_toolbar;
                                                                                final HMToolbar toolbar = ViewBindings
                                                                                        .findChildViewById(root, id);
                                                                                if (toolbar != null) {
                                                                                    // The root is cast to CoordinatorLayout, so the
                                                                                    // layout's top element must be of that class or a
                                                                                    // ClassCastException follows even after every lookup
                                                                                    // succeeded.
                                                                                    return new ListScreenBinding(
                                                                                            (CoordinatorLayout) root,
                                                                                            appBar, primaryButton,
                                                                                            image, header,
                                                                                            title, subtitle,
                                                                                            infoContainer,
                                                                                            detail, caption,
                                                                                            viewBinding, progress,
                                                                                            list,
                                                                                            secondaryButton,
                                                                                            emptyText, footer,
                                                                                            footerText, refresh,
                                                                                            statusText, toolbar);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a top-level lookup returned null. getResourceName turns the int ID
        // into a name in package:type/entry form, so the message shows the layout ID rather than a
        // number; if the title lookup failed, id is R.id.list_screen_title and that name is
        // reported.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
