/*
 * Binds item_player_engine_update, the layout of one engine row.
 * ActivityPlayerEngineUpdatesBinding calls bind once for each of exoRow, mdkRow and mpvRow. Each
 * call searches only under the row view it gets, so every row can reuse the same ids. inflate also
 * builds a standalone row.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melrelio.app.R;

/**
 * Binding for item_player_engine_update, one engine's row on the engine updates screen: its title,
 * description, version line and status line, each found by the id of its name.
 */
public final class ItemPlayerEngineUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView playerEngineDescription;

  @NonNull
  public final TextView playerEngineStatus;

  @NonNull
  public final TextView playerEngineTitle;

  @NonNull
  public final TextView playerEngineVersion;

  public ItemPlayerEngineUpdateBinding(@NonNull LinearLayout rootView, @NonNull TextView playerEngineDescription, @NonNull TextView playerEngineStatus, @NonNull TextView playerEngineTitle, @NonNull TextView playerEngineVersion) {
    this.rootView = rootView;
    this.playerEngineDescription = playerEngineDescription;
    this.playerEngineStatus = playerEngineStatus;
    this.playerEngineTitle = playerEngineTitle;
    this.playerEngineVersion = playerEngineVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerEngineUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerEngineUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so bind gets the row's own LinearLayout; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_player_engine_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerEngineUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: description, status, title, version. The first absent one breaks
    // out with id holding its id, so the message names only that text.
    missingId: {
      id = R.id.playerEngineDescription;
      TextView playerEngineDescription = ViewBindings.findChildViewById(rootView, id);
      if (playerEngineDescription == null) {
        break missingId;
      }

      id = R.id.playerEngineStatus;
      TextView playerEngineStatus = ViewBindings.findChildViewById(rootView, id);
      if (playerEngineStatus == null) {
        break missingId;
      }

      id = R.id.playerEngineTitle;
      TextView playerEngineTitle = ViewBindings.findChildViewById(rootView, id);
      if (playerEngineTitle == null) {
        break missingId;
      }

      id = R.id.playerEngineVersion;
      TextView playerEngineVersion = ViewBindings.findChildViewById(rootView, id);
      if (playerEngineVersion == null) {
        break missingId;
      }

      // When the root is not a LinearLayout, this cast throws ClassCastException, whether the row
      // came from inflate or from a parent binding's lookup.
      return new ItemPlayerEngineUpdateBinding((LinearLayout) rootView, playerEngineDescription, playerEngineStatus, playerEngineTitle, playerEngineVersion);
    }
    // getResourceName turns the int id into its package:type/name form, so the message shows a
    // resource name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
