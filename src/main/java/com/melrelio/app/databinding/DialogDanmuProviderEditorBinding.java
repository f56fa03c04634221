/*
 * Wraps the dialog_danmu_provider_editor layout, rooted in a ScrollView, and exposes its three
 * inputs: a name EditText, a type AutoCompleteTextView and a URL EditText. inflate produces the
 * tree and passes it to bind, which finds each input by id and throws a NullPointerException
 * naming the first one absent.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelio.app.R;

public final class DialogDanmuProviderEditorBinding implements ViewBinding {
  /**
   * Holds the ScrollView passed to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText providerNameInput;

  @NonNull
  public final AutoCompleteTextView providerTypeInput;

  @NonNull
  public final EditText providerUrlInput;

  private DialogDanmuProviderEditorBinding(@NonNull ScrollView rootView,
      @NonNull EditText providerNameInput, @NonNull AutoCompleteTextView providerTypeInput,
      @NonNull EditText providerUrlInput) {
    this.rootView = rootView;
    this.providerNameInput = providerNameInput;
    this.providerTypeInput = providerTypeInput;
    this.providerUrlInput = providerUrlInput;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDanmuProviderEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDanmuProviderEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_danmu_provider_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The layout ids are input_provider_name, input_provider_type and input_provider_url, while the
   * fields put the word Input last, so each id is paired with its field here rather than by
   * matching names.
   */
  @NonNull
  public static DialogDanmuProviderEditorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.input_provider_name;
      EditText providerNameInput = ViewBindings.findChildViewById(rootView, id);
      if (providerNameInput == null) {
        break missingId;
      }

      id = R.id.input_provider_type;
      AutoCompleteTextView providerTypeInput = ViewBindings.findChildViewById(rootView, id);
      if (providerTypeInput == null) {
        break missingId;
      }

      id = R.id.input_provider_url;
      EditText providerUrlInput = ViewBindings.findChildViewById(rootView, id);
      if (providerUrlInput == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView.
      return new DialogDanmuProviderEditorBinding((ScrollView) rootView, providerNameInput,
          providerTypeInput, providerUrlInput);
    }
    // A missing URL input produces a message ending in id/input_provider_url, the layout id rather
    // than the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
