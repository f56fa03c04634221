/*
 * Binds the views of the activity_media_detail layout to typed, non-null fields so callers can
 * reach each child without looking it up themselves. A caller either inflates the layout through
 * one of the two inflate overloads, both of which end in bind, or hands bind a root that is
 * already inflated. bind checks the 49 required child IDs in a fixed order and calls the private
 * constructor only after all of them are found, so every field of any instance holds a view. A
 * missing ID stops the lookup at that view and surfaces as a NullPointerException naming the
 * resource. A root that is not a CoordinatorLayout fails the cast.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.melrelio.app.R;

/**
 * Holds one final reference per required view. Instances come only from bind, through the private
 * constructor, so a caller never sees a binding with some views unset.
 */
public final class ActivityMediaDetailBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. It is the same View that bind received, cast to
   * CoordinatorLayout, so the layout's top element has to be that class or a subclass of it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView actorRecyclerView;

  @NonNull
  public final LinearLayout actorsContainer;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView detailLogoImage;

  @NonNull
  public final LinearLayout detailMetaRow;

  @NonNull
  public final FrameLayout detailTitleContent;

  @NonNull
  public final LinearLayout detailTitleRow;

  @NonNull
  public final TextView episodeCountText;

  /**
   * Must stay an ImageButton or a subclass in the layout, because bind assigns the looked-up view
   * to this type.
   */
  @NonNull
  public final ImageButton episodeDisplayModeButton;

  @NonNull
  public final LinearLayout episodeOverviewContainer;

  @NonNull
  public final TextView episodeOverviewText;

  @NonNull
  public final RecyclerView episodeRecyclerView;

  @NonNull
  public final LinearLayout episodesContainer;

  @NonNull
  public final TextView episodesTitleText;

  @NonNull
  public final LinearLayout floatingPlayContainer;

  @NonNull
  public final HorizontalScrollView genreAndBadgesScroll;

  @NonNull
  public final TextView genresText;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final LinearLayout overviewContainer;

  @NonNull
  public final TextView overviewHeading;

  @NonNull
  public final TextView overviewText;

  /**
   * Declared as a TextView, not as a button class, so whatever element carries R.id.playButton in
   * the layout must be a TextView or a subclass of it, or bind throws ClassCastException.
   */
  @NonNull
  public final TextView playButton;

  @NonNull
  public final LinearLayout playButtonContainer;

  /**
   * Plain View fields like this one accept any element class, so bind only needs the ID to be
   * present for them.
   */
  @NonNull
  public final View playProgressSpacer;

  @NonNull
  public final TextView playProgressText;

  @NonNull
  public final ImageView posterBackgroundImage;

  @NonNull
  public final View posterContentSpacer;

  @NonNull
  public final View posterGradientOverlay;

  @NonNull
  public final View posterTopScrim;

  @NonNull
  public final LinearLayout ratingItemsRow;

  @NonNull
  public final HorizontalScrollView ratingsScroll;

  @NonNull
  public final LinearLayout resourceOptionRow;

  @NonNull
  public final HorizontalScrollView resourceSelectorScroll;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView seasonChevron;

  /**
   * bind assigns the view with this ID to a Spinner, so changing that element to another widget
   * class breaks every bind call.
   */
  @NonNull
  public final Spinner seasonSpinner;

  @NonNull
  public final LinearLayout similarContainer;

  @NonNull
  public final RecyclerView similarRecyclerView;

  /**
   * These three selection views sit after similarRecyclerView in both the field list and the
   * lookup order in bind. So if one of them and titleText are both missing, the selection ID is
   * the one that gets reported.
   */
  @NonNull
  public final TextView selectionHeaderView;

  @NonNull
  public final ListView selectionListView;

  @NonNull
  public final TextView selectionEmptyView;

  @NonNull
  public final TextView titleText;

  /**
   * This is the AndroidX appcompat Toolbar class. Each binding checks only its own layout's
   * element types, so an ID with the same name can hold a different class elsewhere.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final LinearLayout topCardSection;

  @NonNull
  public final TextView videoBadgeDivider;

  @NonNull
  public final LinearLayout videoBadgesRow;

  @NonNull
  public final TextView yearText;

  /**
   * Only stores the references that bind hands in, taking its parameters in the same order as the
   * fields. Adding a view means adding a field, a parameter, an assignment and a lookup in bind,
   * all in matching positions, because every argument is positional and many share a type.
   */
  private ActivityMediaDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView actorRecyclerView, @NonNull LinearLayout actorsContainer,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout contentContainer,
      @NonNull ImageView detailLogoImage, @NonNull LinearLayout detailMetaRow,
      @NonNull FrameLayout detailTitleContent, @NonNull LinearLayout detailTitleRow,
      @NonNull TextView episodeCountText, @NonNull ImageButton episodeDisplayModeButton,
      @NonNull LinearLayout episodeOverviewContainer, @NonNull TextView episodeOverviewText,
      @NonNull RecyclerView episodeRecyclerView, @NonNull LinearLayout episodesContainer,
      @NonNull TextView episodesTitleText, @NonNull LinearLayout floatingPlayContainer,
      @NonNull HorizontalScrollView genreAndBadgesScroll, @NonNull TextView genresText,
      @NonNull ProgressBar loadingProgress, @NonNull LinearLayout overviewContainer,
      @NonNull TextView overviewHeading, @NonNull TextView overviewText, @NonNull TextView playButton,
      @NonNull LinearLayout playButtonContainer, @NonNull View playProgressSpacer,
      @NonNull TextView playProgressText, @NonNull ImageView posterBackgroundImage,
      @NonNull View posterContentSpacer, @NonNull View posterGradientOverlay,
      @NonNull View posterTopScrim, @NonNull LinearLayout ratingItemsRow,
      @NonNull HorizontalScrollView ratingsScroll, @NonNull LinearLayout resourceOptionRow,
      @NonNull HorizontalScrollView resourceSelectorScroll, @NonNull NestedScrollView scrollView,
      @NonNull ImageView seasonChevron, @NonNull Spinner seasonSpinner,
      @NonNull LinearLayout similarContainer, @NonNull RecyclerView similarRecyclerView,
      @NonNull TextView selectionHeaderView, @NonNull ListView selectionListView,
      @NonNull TextView selectionEmptyView,
      @NonNull TextView titleText, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull LinearLayout topCardSection, @NonNull TextView videoBadgeDivider,
      @NonNull LinearLayout videoBadgesRow, @NonNull TextView yearText) {
    this.rootView = rootView;
    this.actorRecyclerView = actorRecyclerView;
    this.actorsContainer = actorsContainer;
    this.appBarLayout = appBarLayout;
    this.contentContainer = contentContainer;
    this.detailLogoImage = detailLogoImage;
    this.detailMetaRow = detailMetaRow;
    this.detailTitleContent = detailTitleContent;
    this.detailTitleRow = detailTitleRow;
    this.episodeCountText = episodeCountText;
    this.episodeDisplayModeButton = episodeDisplayModeButton;
    this.episodeOverviewContainer = episodeOverviewContainer;
    this.episodeOverviewText = episodeOverviewText;
    this.episodeRecyclerView = episodeRecyclerView;
    this.episodesContainer = episodesContainer;
    this.episodesTitleText = episodesTitleText;
    this.floatingPlayContainer = floatingPlayContainer;
    this.genreAndBadgesScroll = genreAndBadgesScroll;
    this.genresText = genresText;
    this.loadingProgress = loadingProgress;
    this.overviewContainer = overviewContainer;
    this.overviewHeading = overviewHeading;
    this.overviewText = overviewText;
    this.playButton = playButton;
    this.playButtonContainer = playButtonContainer;
    this.playProgressSpacer = playProgressSpacer;
    this.playProgressText = playProgressText;
    this.posterBackgroundImage = posterBackgroundImage;
    this.posterContentSpacer = posterContentSpacer;
    this.posterGradientOverlay = posterGradientOverlay;
    this.posterTopScrim = posterTopScrim;
    this.ratingItemsRow = ratingItemsRow;
    this.ratingsScroll = ratingsScroll;
    this.resourceOptionRow = resourceOptionRow;
    this.resourceSelectorScroll = resourceSelectorScroll;
    this.scrollView = scrollView;
    this.seasonChevron = seasonChevron;
    this.seasonSpinner = seasonSpinner;
    this.similarContainer = similarContainer;
    this.similarRecyclerView = similarRecyclerView;
    this.selectionHeaderView = selectionHeaderView;
    this.selectionListView = selectionListView;
    this.selectionEmptyView = selectionEmptyView;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.topCardSection = topCardSection;
    this.videoBadgeDivider = videoBadgeDivider;
    this.videoBadgesRow = videoBadgesRow;
    this.yearText = yearText;
  }

  /**
   * Returns the CoordinatorLayout that bind received. It is the view to attach to a window or a
   * parent, since the inflate overloads attach it only when asked.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container and the caller must attach getRoot itself.
   */
  @NonNull
  public static ActivityMediaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only so that it can build layout params for the root, always
   * with attachToRoot false, and adds the root itself when attachToParent is true. In that case
   * parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityMediaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout's own root rather than parent, and bind needs
    // that root to find the children and to cast it.
    View root = inflater.inflate(R.layout.activity_media_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing ID or a wrong element class fails here, after the root may already have been added
    // to parent.
    return bind(root);
  }

  /**
   * Works on any view tree that is already inflated, not only on one built by inflate. rootView
   * must be a CoordinatorLayout, and each of the 49 IDs below must be found beneath it.
   */
  @NonNull
  public static ActivityMediaDetailBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one leaves the block and is reported.
    int id;
    // The label lets each failed lookup skip the constructor call and jump to the error code after
    // the block, with id still holding the ID that failed.
    missingId: {
      // id is written before each lookup so that it names the view being searched for whenever a
      // break happens.
      id = R.id.actorRecyclerView;
      // The generic result is cast to the declared type of the local. A view that has this ID but
      // a different class therefore throws ClassCastException instead of taking the break.
      RecyclerView actorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      // Null means no view under rootView has this ID. For example, if only seasonSpinner were
      // missing, the checks from actorRecyclerView through seasonChevron would pass and the break
      // would leave id set to R.id.seasonSpinner.
      if (actorRecyclerView == null) {
        break missingId;
      }

      id = R.id.actorsContainer;
      LinearLayout actorsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actorsContainer == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.detailLogoImage;
      ImageView detailLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (detailLogoImage == null) {
        break missingId;
      }

      id = R.id.detailMetaRow;
      LinearLayout detailMetaRow = ViewBindings.findChildViewById(rootView, id);
      if (detailMetaRow == null) {
        break missingId;
      }

      id = R.id.detailTitleContent;
      FrameLayout detailTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (detailTitleContent == null) {
        break missingId;
      }

      id = R.id.detailTitleRow;
      LinearLayout detailTitleRow = ViewBindings.findChildViewById(rootView, id);
      if (detailTitleRow == null) {
        break missingId;
      }

      id = R.id.episodeCountText;
      TextView episodeCountText = ViewBindings.findChildViewById(rootView, id);
      if (episodeCountText == null) {
        break missingId;
      }

      id = R.id.episodeDisplayModeButton;
      ImageButton episodeDisplayModeButton = ViewBindings.findChildViewById(rootView, id);
      if (episodeDisplayModeButton == null) {
        break missingId;
      }

      id = R.id.episodeOverviewContainer;
      LinearLayout episodeOverviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (episodeOverviewContainer == null) {
        break missingId;
      }

      id = R.id.episodeOverviewText;
      TextView episodeOverviewText = ViewBindings.findChildViewById(rootView, id);
      if (episodeOverviewText == null) {
        break missingId;
      }

      id = R.id.episodeRecyclerView;
      RecyclerView episodeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (episodeRecyclerView == null) {
        break missingId;
      }

      id = R.id.episodesContainer;
      LinearLayout episodesContainer = ViewBindings.findChildViewById(rootView, id);
      if (episodesContainer == null) {
        break missingId;
      }

      id = R.id.episodesTitleText;
      TextView episodesTitleText = ViewBindings.findChildViewById(rootView, id);
      if (episodesTitleText == null) {
        break missingId;
      }

      id = R.id.floatingPlayContainer;
      LinearLayout floatingPlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (floatingPlayContainer == null) {
        break missingId;
      }

      id = R.id.genreAndBadgesScroll;
      HorizontalScrollView genreAndBadgesScroll = ViewBindings.findChildViewById(rootView, id);
      if (genreAndBadgesScroll == null) {
        break missingId;
      }

      id = R.id.genresText;
      TextView genresText = ViewBindings.findChildViewById(rootView, id);
      if (genresText == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.overviewContainer;
      LinearLayout overviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (overviewContainer == null) {
        break missingId;
      }

      id = R.id.overviewHeading;
      TextView overviewHeading = ViewBindings.findChildViewById(rootView, id);
      if (overviewHeading == null) {
        break missingId;
      }

      id = R.id.overviewText;
      TextView overviewText = ViewBindings.findChildViewById(rootView, id);
      if (overviewText == null) {
        break missingId;
      }

      id = R.id.playButton;
      TextView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.playButtonContainer;
      LinearLayout playButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (playButtonContainer == null) {
        break missingId;
      }

      id = R.id.playProgressSpacer;
      View playProgressSpacer = ViewBindings.findChildViewById(rootView, id);
      if (playProgressSpacer == null) {
        break missingId;
      }

      id = R.id.playProgressText;
      TextView playProgressText = ViewBindings.findChildViewById(rootView, id);
      if (playProgressText == null) {
        break missingId;
      }

      id = R.id.posterBackgroundImage;
      ImageView posterBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (posterBackgroundImage == null) {
        break missingId;
      }

      id = R.id.posterContentSpacer;
      View posterContentSpacer = ViewBindings.findChildViewById(rootView, id);
      if (posterContentSpacer == null) {
        break missingId;
      }

      id = R.id.posterGradientOverlay;
      View posterGradientOverlay = ViewBindings.findChildViewById(rootView, id);
      if (posterGradientOverlay == null) {
        break missingId;
      }

      id = R.id.posterTopScrim;
      View posterTopScrim = ViewBindings.findChildViewById(rootView, id);
      if (posterTopScrim == null) {
        break missingId;
      }

      id = R.id.ratingItemsRow;
      LinearLayout ratingItemsRow = ViewBindings.findChildViewById(rootView, id);
      if (ratingItemsRow == null) {
        break missingId;
      }

      id = R.id.ratingsScroll;
      HorizontalScrollView ratingsScroll = ViewBindings.findChildViewById(rootView, id);
      if (ratingsScroll == null) {
        break missingId;
      }

      id = R.id.resourceOptionRow;
      LinearLayout resourceOptionRow = ViewBindings.findChildViewById(rootView, id);
      if (resourceOptionRow == null) {
        break missingId;
      }

      id = R.id.resourceSelectorScroll;
      HorizontalScrollView resourceSelectorScroll = ViewBindings.findChildViewById(rootView, id);
      if (resourceSelectorScroll == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seasonChevron;
      ImageView seasonChevron = ViewBindings.findChildViewById(rootView, id);
      if (seasonChevron == null) {
        break missingId;
      }

      id = R.id.seasonSpinner;
      Spinner seasonSpinner = ViewBindings.findChildViewById(rootView, id);
      if (seasonSpinner == null) {
        break missingId;
      }

      id = R.id.similarContainer;
      LinearLayout similarContainer = ViewBindings.findChildViewById(rootView, id);
      if (similarContainer == null) {
        break missingId;
      }

      id = R.id.similarRecyclerView;
      RecyclerView similarRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (similarRecyclerView == null) {
        break missingId;
      }

      id = R.id.selectionHeaderView;
      TextView selectionHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (selectionHeaderView == null) {
        break missingId;
      }

      id = R.id.selectionListView;
      ListView selectionListView = ViewBindings.findChildViewById(rootView, id);
      if (selectionListView == null) {
        break missingId;
      }

      id = R.id.selectionEmptyView;
      TextView selectionEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (selectionEmptyView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.topCardSection;
      LinearLayout topCardSection = ViewBindings.findChildViewById(rootView, id);
      if (topCardSection == null) {
        break missingId;
      }

      id = R.id.videoBadgeDivider;
      TextView videoBadgeDivider = ViewBindings.findChildViewById(rootView, id);
      if (videoBadgeDivider == null) {
        break missingId;
      }

      id = R.id.videoBadgesRow;
      LinearLayout videoBadgesRow = ViewBindings.findChildViewById(rootView, id);
      if (videoBadgesRow == null) {
        break missingId;
      }

      // The last check; reaching the return below means all 49 lookups found a view.
      id = R.id.yearText;
      TextView yearText = ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      // The root cast is done only here, after every child has been found. A wrong root class
      // therefore shows up as a ClassCastException, not as a missing-ID message.
      return new ActivityMediaDetailBinding((CoordinatorLayout) rootView, actorRecyclerView,
          actorsContainer, appBarLayout, contentContainer, detailLogoImage, detailMetaRow,
          detailTitleContent, detailTitleRow, episodeCountText, episodeDisplayModeButton,
          episodeOverviewContainer, episodeOverviewText, episodeRecyclerView, episodesContainer,
          episodesTitleText, floatingPlayContainer, genreAndBadgesScroll, genresText,
          loadingProgress, overviewContainer, overviewHeading, overviewText, playButton,
          playButtonContainer, playProgressSpacer, playProgressText, posterBackgroundImage,
          posterContentSpacer, posterGradientOverlay, posterTopScrim, ratingItemsRow,
          ratingsScroll, resourceOptionRow, resourceSelectorScroll, scrollView, seasonChevron,
          seasonSpinner, similarContainer, similarRecyclerView, selectionHeaderView,
          selectionListView, selectionEmptyView, titleText, toolbar, toolbarTitle,
          topCardSection, videoBadgeDivider, videoBadgesRow, yearText);
    }
    // Turns the numeric ID into its full resource name so the message says which view is absent.
    // getResourceName throws Resources.NotFoundException if the ID has no name in rootView's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name, for example id/seasonSpinner in the case traced
    // above. Callers see a NullPointerException rather than a dedicated exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
