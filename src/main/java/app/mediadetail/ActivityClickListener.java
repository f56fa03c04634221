/*
 * A click listener that forwards every click to the activity's onActionClick, whichever view was
 * clicked.
 */
package app.mediadetail;

import android.view.View;

import com.melrelio.app.ui.detail.MediaDetailActivity;

public final class ActivityClickListener implements View.OnClickListener {

	public final MediaDetailActivity activity;

	public ActivityClickListener(MediaDetailActivity mediaDetailActivity) {
		this.activity = mediaDetailActivity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.onActionClick();
	}
}
