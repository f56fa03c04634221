/*
 * Retries playback through the fragment on a click, reading the fragment's pending source when the
 * click happens rather than at construction.
 */
package app.ui.listeners2;

import android.view.View;

import app.model.PlayerSource;
import com.melrelio.app.ui.home.cloud.CloudStorageFragment;

/*
 * Reloads the pending source, if any, and shows the loading state meanwhile.
 */
public final class CloudRefreshClickListener implements View.OnClickListener {

  public final CloudStorageFragment fragment;

  public CloudRefreshClickListener(CloudStorageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    CloudStorageFragment fragment = this.fragment;

    PlayerSource source = fragment.pendingSource;
    if (source != null) {
      // Loading is switched on before playSource is called; with no pending source neither call
      // happens.
      fragment.setLoading(true);
      fragment.playSource(source);
    }
  }
}
