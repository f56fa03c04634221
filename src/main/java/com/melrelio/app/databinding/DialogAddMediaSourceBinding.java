/*
 * Binds the dialog_add_media_source layout, a LinearLayout root holding two LinearLayout
 * containers, fileServerContainer and mediaServerContainer. inflate creates the views and calls
 * bind, which returns a binding only when both containers are found and otherwise throws a
 * NullPointerException naming the missing id.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelio.app.R;

public final class DialogAddMediaSourceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fileServerContainer;

  @NonNull
  public final LinearLayout mediaServerContainer;

  /**
   * Only bind reaches this, with both containers already checked.
   */
  private DialogAddMediaSourceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fileServerContainer, @NonNull LinearLayout mediaServerContainer) {
    this.rootView = rootView;
    this.fileServerContainer = fileServerContainer;
    this.mediaServerContainer = mediaServerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddMediaSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddMediaSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout root is returned for bind; attachment is done afterwards
    // only if requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_media_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddMediaSourceBinding bind(@NonNull View rootView) {
    int id;
    // If fileServerContainer is absent the block is left at once and mediaServerContainer is never
    // looked up.
    missingId: {
      id = R.id.fileServerContainer;
      LinearLayout fileServerContainer = ViewBindings.findChildViewById(rootView, id);
      if (fileServerContainer == null) {
        break missingId;
      }

      id = R.id.mediaServerContainer;
      LinearLayout mediaServerContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaServerContainer == null) {
        break missingId;
      }

      return new DialogAddMediaSourceBinding((LinearLayout) rootView, fileServerContainer,
          mediaServerContainer);
    }
    // id still holds the failed lookup, for example R.id.mediaServerContainer, whose full resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
