/*
 * Wraps one recommendation card: a MaterialCardView with a poster image, a category badge and five
 * text views. The two inflate overloads feed bind, which looks up the seven children in
 * declaration order and builds the binding only when each is present. If any is absent, bind stops
 * at that one and throws an exception whose message carries its resource name, so the children
 * after it are not checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.melrelio.app.R;
import com.melrelio.app.ui.common.MediaCategoryBadgeView;

/**
 * Binding for card: one recommendation card of the discovery list.
 */
public final class CardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView recommendationPoster;

  @NonNull
  public final MediaCategoryBadgeView categoryBadge;

  @NonNull
  public final TextView recommendationToday;

  @NonNull
  public final TextView recommendationTitle;

  @NonNull
  public final TextView recommendationSubtitle;

  @NonNull
  public final TextView recommendationMetadata;

  @NonNull
  public final TextView recommendationHeat;

  public CardBinding(@NonNull MaterialCardView rootView, @NonNull ImageView recommendationPoster, @NonNull MediaCategoryBadgeView categoryBadge, @NonNull TextView recommendationToday, @NonNull TextView recommendationTitle, @NonNull TextView recommendationSubtitle, @NonNull TextView recommendationMetadata, @NonNull TextView recommendationHeat) {
    this.rootView = rootView;
    this.recommendationPoster = recommendationPoster;
    this.categoryBadge = categoryBadge;
    this.recommendationToday = recommendationToday;
    this.recommendationTitle = recommendationTitle;
    this.recommendationSubtitle = recommendationSubtitle;
    this.recommendationMetadata = recommendationMetadata;
    this.recommendationHeat = recommendationHeat;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching; the card's root layout params come from its own layout
    // only.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent lends layout params without attaching; the card is added to it only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBinding bind(@NonNull View rootView) {
    // id follows the current lookup; if recommendationSubtitle is absent, the poster, badge, today
    // and title lookups succeed, the fifth breaks out, and the message names
    // recommendationSubtitle.
    int id;
    missingId: {
      id = R.id.recommendationPoster;
      ImageView recommendationPoster = ViewBindings.findChildViewById(rootView, id);
      if (recommendationPoster == null) {
        break missingId;
      }

      id = R.id.categoryBadge;
      // findChildViewById returns through a generic type, so the type check happens at this
      // assignment: a view with this id but another class throws ClassCastException here rather
      // than being reported as missing.
      MediaCategoryBadgeView categoryBadge = ViewBindings.findChildViewById(rootView, id);
      if (categoryBadge == null) {
        break missingId;
      }

      id = R.id.recommendationToday;
      TextView recommendationToday = ViewBindings.findChildViewById(rootView, id);
      if (recommendationToday == null) {
        break missingId;
      }

      id = R.id.recommendationTitle;
      TextView recommendationTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendationTitle == null) {
        break missingId;
      }

      id = R.id.recommendationSubtitle;
      TextView recommendationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendationSubtitle == null) {
        break missingId;
      }

      id = R.id.recommendationMetadata;
      TextView recommendationMetadata = ViewBindings.findChildViewById(rootView, id);
      if (recommendationMetadata == null) {
        break missingId;
      }

      id = R.id.recommendationHeat;
      TextView recommendationHeat = ViewBindings.findChildViewById(rootView, id);
      if (recommendationHeat == null) {
        break missingId;
      }

      // All seven children are present at this point; the cast still throws if the root is not a
      // MaterialCardView.
      return new CardBinding((MaterialCardView) rootView, recommendationPoster, categoryBadge, recommendationToday, recommendationTitle, recommendationSubtitle, recommendationMetadata, recommendationHeat);
    }
    // The id left over from the failed step is turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
