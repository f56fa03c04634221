/*
 * Holds references to the views of a detail screen so callers can reach each one through a named
 * field instead of looking it up by ID. The class does no inflation or lookup itself: whoever
 * constructs it must already have found every view and pass them in constructor order, after which
 * each reference is fixed in a final field. Many parameters share a type (LinearLayout, TextView,
 * HorizontalScrollView, RecyclerView, ComposeView), so the positional constructor is the one place
 * where views can be mixed up without a compile error.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.melrelio.app.ui.common.HMToolbar;
import com.melrelio.app.ui.detail.BackdropPageIndicatorView;
import com.melrelio.app.ui.detail.DetailArtworkView;
import com.melrelio.app.ui.detail.DetailPlayButtonIconView;

/**
 * No setter exists and every field is final, so an instance keeps the same view references for its
 * whole life; updating the screen means changing those views, not the binding.
 */
public final class DetailScreenBinding {
    /**
     * Typed as CoordinatorLayout, so a caller must supply a view of that class here; nothing
     * checks that it actually contains the other views.
     */
    public final CoordinatorLayout coordinator;
    public final RecyclerView recyclerView;
    public final LinearLayout header;
    public final TextView title;
    public final AppBarLayout appBar;
    public final BackdropPageIndicatorView pageIndicator;
    public final LinearLayout backdrop;
    public final ImageView logo;
    public final LinearLayout infoContainer;
    public final LinearLayout ratingContainer;
    public final TextView subtitle;
    public final TextView year;
    public final RecyclerView castList;
    public final LinearLayout castContainer;
    public final TextView castTitle;
    public final LinearLayout tagsContainer;
    public final HorizontalScrollView tagsScroll;
    public final TextView tagsTitle;
    public final LinearLayout detailsContainer;
    public final LinearLayout actionsContainer;
    public final LinearLayout buttonRow;
    public final ProgressBar loading;
    public final LinearLayout playContainer;
    public final TextView duration;
    public final TextView genre;
    public final LinearLayout synopsisContainer;
    public final TextView synopsis;
    /**
     * Uses the app's own DetailPlayButtonIconView type rather than a plain ImageView, so code
     * reaching it through this field gets that class's methods without a cast.
     */
    public final DetailPlayButtonIconView playButton;
    public final Space spacer;
    public final TextView bottomLabel;
    public final LinearLayout relatedContainer;
    public final LinearLayout episodesContainer;
    public final HorizontalScrollView episodesScroll;
    public final DetailArtworkView artworkView;
    /**
     * The three dividers are typed only as View, so callers can change their visibility or layout
     * but get no widget-specific methods.
     */
    public final View dividerTop;
    public final View dividerMiddle;
    public final View dividerBottom;
    public final LinearLayout extrasContainer;
    /**
     * composeTop, composeMiddle and composeBottom are ComposeView hosts, so their content is set
     * through Compose rather than by adding child views.
     */
    public final ComposeView composeTop;
    public final ComposeView composeMiddle;
    public final HorizontalScrollView relatedScroll;
    public final ComposeView composeBottom;
    public final LinearLayout footerContainer;
    public final LinearLayout extraFooter;
    public final HorizontalScrollView chipsScroll;
    public final NestedScrollView contentScroll;
    public final ImageView icon;
    public final Spinner sortSpinner;
    public final LinearLayout seasonContainer;
    public final LinearLayout reviewsContainer;
    public final RecyclerView similarList;
    public final TextView similarTitle;
    /**
     * Same HMToolbar type as the toolbar fields of the other screen bindings here, so toolbar
     * setup written against that type works for each of them.
     */
    public final HMToolbar toolbar;
    public final LinearLayout footer;
    public final TextView extrasTitle;
    public final LinearLayout hintContainer;
    public final TextView bottomHint;

    /**
     * Takes every view positionally and stores each in the field of the same name; no argument is
     * checked, so a null passed here stays null in the field and fails only when a caller uses it.
     * Because neighbours often share a type, swapping two arguments such as subtitle and year
     * compiles but binds the wrong widgets.
     */
    public DetailScreenBinding(final CoordinatorLayout coordinator, final RecyclerView recyclerView,
            final LinearLayout header, final TextView title, final AppBarLayout appBar,
            final BackdropPageIndicatorView pageIndicator, final LinearLayout backdrop,
            final ImageView logo, final LinearLayout infoContainer,
            final LinearLayout ratingContainer, final TextView subtitle, final TextView year,
            final RecyclerView castList, final LinearLayout castContainer,
            final TextView castTitle, final LinearLayout tagsContainer,
            final HorizontalScrollView tagsScroll, final TextView tagsTitle,
            final LinearLayout detailsContainer, final LinearLayout actionsContainer,
            final LinearLayout buttonRow, final ProgressBar loading,
            final LinearLayout playContainer, final TextView duration, final TextView genre,
            final LinearLayout synopsisContainer, final TextView synopsis,
            final DetailPlayButtonIconView playButton, final Space spacer,
            final TextView bottomLabel, final LinearLayout relatedContainer,
            final LinearLayout episodesContainer, final HorizontalScrollView episodesScroll,
            final DetailArtworkView artworkView, final View dividerTop,
            final View dividerMiddle, final View dividerBottom,
            final LinearLayout extrasContainer, final ComposeView composeTop,
            final ComposeView composeMiddle, final HorizontalScrollView relatedScroll,
            final ComposeView composeBottom, final LinearLayout footerContainer,
            final LinearLayout extraFooter, final HorizontalScrollView chipsScroll,
            final NestedScrollView contentScroll, final ImageView icon,
            final Spinner sortSpinner, final LinearLayout seasonContainer,
            final LinearLayout reviewsContainer, final RecyclerView similarList,
            final TextView similarTitle, final HMToolbar toolbar, final LinearLayout footer,
            final TextView extrasTitle, final LinearLayout hintContainer,
            final TextView bottomHint) {
        // Assignments follow the parameter order one to one, which makes it easy to check that
        // each parameter lands in its matching field.
        this.coordinator = coordinator;
        this.recyclerView = recyclerView;
        this.header = header;
        this.title = title;
        this.appBar = appBar;
        this.pageIndicator = pageIndicator;
        this.backdrop = backdrop;
        this.logo = logo;
        this.infoContainer = infoContainer;
        this.ratingContainer = ratingContainer;
        this.subtitle = subtitle;
        this.year = year;
        this.castList = castList;
        this.castContainer = castContainer;
        this.castTitle = castTitle;
        this.tagsContainer = tagsContainer;
        this.tagsScroll = tagsScroll;
        this.tagsTitle = tagsTitle;
        this.detailsContainer = detailsContainer;
        this.actionsContainer = actionsContainer;
        this.buttonRow = buttonRow;
        this.loading = loading;
        this.playContainer = playContainer;
        this.duration = duration;
        this.genre = genre;
        this.synopsisContainer = synopsisContainer;
        this.synopsis = synopsis;
        this.playButton = playButton;
        this.spacer = spacer;
        this.bottomLabel = bottomLabel;
        this.relatedContainer = relatedContainer;
        this.episodesContainer = episodesContainer;
        this.episodesScroll = episodesScroll;
        this.artworkView = artworkView;
        this.dividerTop = dividerTop;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
        this.extrasContainer = extrasContainer;
        this.composeTop = composeTop;
        this.composeMiddle = composeMiddle;
        this.relatedScroll = relatedScroll;
        this.composeBottom = composeBottom;
        this.footerContainer = footerContainer;
        this.extraFooter = extraFooter;
        this.chipsScroll = chipsScroll;
        this.contentScroll = contentScroll;
        this.icon = icon;
        this.sortSpinner = sortSpinner;
        this.seasonContainer = seasonContainer;
        this.reviewsContainer = reviewsContainer;
        this.similarList = similarList;
        this.similarTitle = similarTitle;
        this.toolbar = toolbar;
        this.footer = footer;
        this.extrasTitle = extrasTitle;
        this.hintContainer = hintContainer;
        this.bottomHint = bottomHint;
    }
}
