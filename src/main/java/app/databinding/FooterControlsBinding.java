/*
 * Groups the root LinearLayout of a footer with six child views (a button, a horizontal scroller
 * and four text views) so callers reach them as fields. Nothing here finds or inflates views.
 * Whoever calls the constructor supplies each reference, and getRoot hands back the root for
 * attaching or for returning as a content view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views its caller has already looked up; the caller builds it from them.
 */
public final class FooterControlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton footerButton;

  @NonNull
  public final HorizontalScrollView footerScroll;

  @NonNull
  public final TextView footerLabel;

  @NonNull
  public final TextView footerValue;

  @NonNull
  public final TextView footerDetail;

  @NonNull
  public final TextView footerSummary;

  /**
   * Stores the references as given and checks none of them, so the NonNull annotations hold only
   * if the caller keeps them.
   */
  public FooterControlsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton footerButton, @NonNull HorizontalScrollView footerScroll, @NonNull TextView footerLabel, @NonNull TextView footerValue, @NonNull TextView footerDetail, @NonNull TextView footerSummary) {
    this.rootView = rootView;
    this.footerButton = footerButton;
    this.footerScroll = footerScroll;
    this.footerLabel = footerLabel;
    this.footerValue = footerValue;
    this.footerDetail = footerDetail;
    this.footerSummary = footerSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
