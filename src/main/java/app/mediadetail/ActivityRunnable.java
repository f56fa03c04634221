/*
 * A Runnable that calls the activity's runPosted, so that work can be queued as a Runnable.
 */
package app.mediadetail;

import com.melrelio.app.ui.detail.MediaDetailActivity;

public final class ActivityRunnable implements Runnable {

	public final MediaDetailActivity activity;

	public ActivityRunnable(MediaDetailActivity mediaDetailActivity) {
		this.activity = mediaDetailActivity;
	}

	@Override
	public final void run() {
		this.activity.runPosted();
	}
}
