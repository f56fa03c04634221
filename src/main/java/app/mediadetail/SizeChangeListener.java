/*
 * A layout listener that notifies the activity only when the view's width or height changes.
 */
package app.mediadetail;

import android.view.View;

import com.melrelio.app.ui.detail.MediaDetailActivity;

public final class SizeChangeListener implements View.OnLayoutChangeListener {

	public final MediaDetailActivity activity;

	public SizeChangeListener(MediaDetailActivity mediaDetailActivity) {
		this.activity = mediaDetailActivity;
	}

	@Override
	public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// A pure move, for example left 0→10 and right 100→110, keeps the width at 100 and is
		// ignored.
		if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
			this.activity.onLayoutSizeChanged();
		}
	}
}
