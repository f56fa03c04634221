/*
 * Binds the feedback layout: a CoordinatorLayout root with an app bar, a toolbar, a radio group, a
 * submit button, a progress bar and several text views. inflate produces the view tree and passes
 * it to bind. bind resolves all twelve children by id before building the holder. The constructor
 * can also be called directly with views found elsewhere, and since every field is final, a holder
 * keeps pointing at the views it was built with.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.melrelio.app.R;

/**
 * Binding for feedback: the root and the views its callers read, each found by the id of its name.
 */
public final class FeedbackBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final TextView categoryValue;

  @NonNull
  public final TextView charCount;

  @NonNull
  public final TextView communityLink;

  @NonNull
  public final TextView detail;

  @NonNull
  public final MaterialToolbar feedbackToolbar;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final MaterialButton submit;

  @NonNull
  public final RadioGroup symptomGroup;

  @NonNull
  public final TextView symptomValue;

  public FeedbackBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull TextView appVersion, @NonNull TextView categoryValue, @NonNull TextView charCount, @NonNull TextView communityLink, @NonNull TextView detail, @NonNull MaterialToolbar feedbackToolbar, @NonNull ProgressBar progress, @NonNull TextView statusText, @NonNull MaterialButton submit, @NonNull RadioGroup symptomGroup, @NonNull TextView symptomValue) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.appVersion = appVersion;
    this.categoryValue = categoryValue;
    this.charCount = charCount;
    this.communityLink = communityLink;
    this.detail = detail;
    this.feedbackToolbar = feedbackToolbar;
    this.progress = progress;
    this.statusText = statusText;
    this.submit = submit;
    this.symptomGroup = symptomGroup;
    this.symptomValue = symptomValue;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result has no parent and no layout params
    // created by one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false in this call. The root is added by hand below, so bind receives the
    // inflated root itself and not the parent, which is what LayoutInflater returns when it
    // attaches.
    View root = inflater.inflate(R.layout.feedback, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent. The one-argument
      // overload passes false and never gets here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id first, and any miss breaks out of this block with that id still
    // set. Code after the block therefore runs only on failure and names the first missing view,
    // in the order listed.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.appVersion;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.categoryValue;
      TextView categoryValue = ViewBindings.findChildViewById(rootView, id);
      if (categoryValue == null) {
        break missingId;
      }

      id = R.id.charCount;
      TextView charCount = ViewBindings.findChildViewById(rootView, id);
      if (charCount == null) {
        break missingId;
      }

      id = R.id.communityLink;
      TextView communityLink = ViewBindings.findChildViewById(rootView, id);
      if (communityLink == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.feedbackToolbar;
      MaterialToolbar feedbackToolbar = ViewBindings.findChildViewById(rootView, id);
      if (feedbackToolbar == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.submit;
      MaterialButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.symptomGroup;
      // findChildViewById is generic, so the local variable decides the expected class. A view
      // with this id but of another class throws ClassCastException on this line instead of
      // returning null.
      RadioGroup symptomGroup = ViewBindings.findChildViewById(rootView, id);
      if (symptomGroup == null) {
        break missingId;
      }

      id = R.id.symptomValue;
      TextView symptomValue = ViewBindings.findChildViewById(rootView, id);
      if (symptomValue == null) {
        break missingId;
      }

      // Runs only after all twelve lookups succeed. The cast assumes the layout's root is a
      // CoordinatorLayout.
      return new FeedbackBinding((CoordinatorLayout) rootView, appBar, appVersion, categoryValue, charCount, communityLink, detail, feedbackToolbar, progress, statusText, submit, symptomGroup, symptomValue);
    }
    // Builds a readable package:type/name string from the failed id; an id these resources do not
    // know throws Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
