/*
 * Toggles whether the player controls are locked. It then hides the gesture indicator at once,
 * swaps the icon and content description on lockButton to match the new state, and re-lays
 * out and redraws the controls.
 */
package com.melrelio.app.ui.player;

import android.view.View;
import android.widget.ImageButton;

import app.util.SearchHistory;
import com.melrelio.app.R;

public final class ControlsToggleClickListener implements View.OnClickListener {
    public final PlayerControlsView owner;

    public ControlsToggleClickListener(PlayerControlsView playerControlsView) {
        this.owner = playerControlsView;
    }

    @Override
    public final void onClick(View view) {
        int iconRes;
        PlayerControlsView playerControlsView = this.owner;
        // XOR with true flips the flag. Every step below reads the flipped value.
        playerControlsView.isLocked ^= true;
        PlayerControlsView.GestureIndicator indicator = playerControlsView.gestureIndicator;
        // The showing flag, the pending hide runnable and any running animation are cleared before
        // the view is set to 8 (GONE) with alpha 0. Otherwise a queued hide or a fade still in
        // progress could touch the indicator again.
        indicator.isShowing = false;
        indicator.removeCallbacks(indicator.hideRunnable);
        indicator.animate().cancel();
        indicator.setVisibility(8);
        indicator.setAlpha(0.0f);
        if (playerControlsView.isLocked) {
            iconRes = R.drawable.ic_controls_locked;
        } else {
            iconRes = R.drawable.ic_controls_unlocked;
        }
        ImageButton button = playerControlsView.lockButton;
        button.setImageResource(iconRes);
        int descriptionRes = playerControlsView.isLocked ? R.string.player_unlock_controls_cd : R.string.player_lock_controls_cd;
        String localizedString = SearchHistory.getLocalizedString(descriptionRes);
        button.setContentDescription(localizedString);
        // Visibility and the bottom status layout are recomputed only after the flag has flipped,
        // so they reflect the new lock state. invalidate then asks for a redraw.
        playerControlsView.updateControlsVisibility();
        playerControlsView.updateBottomStatusLayout();
        playerControlsView.invalidate();
    }
}
