/*
 * A click listener whose kind picks the action: kind 0 forwards to the MediaDetailActivity's
 * onActionClick, and any other kind drives a DiscoveryFragment's view model.
 */
package app.mediadetail;

import android.view.View;

import app.home.HomeViewModel;
import com.melrelio.app.ui.detail.MediaDetailActivity;
import com.melrelio.app.ui.home.discover.DiscoveryFragment;

public final class ClickDispatcher implements View.OnClickListener {

	public final int kind;

	public final Object target;

	public ClickDispatcher(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		int kind = this.kind;
		Object target = this.target;
		switch (kind) {
			case 0:
				((MediaDetailActivity) target).onActionClick();
				return;
			default:
				HomeViewModel viewModel = ((DiscoveryFragment) target).getViewModel();
				// With no items yet, a full refresh is needed; otherwise the click loads the next
				// page.
				if (!viewModel.currentState().hasItems()) {
					viewModel.refresh();
					return;
				} else {
					viewModel.loadNextPage(true);
					return;
				}
		}
	}
}
