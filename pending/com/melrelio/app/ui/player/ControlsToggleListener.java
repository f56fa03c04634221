/*
 * Click handler for the player's lock button. Each click flips lockOverlay, hides the overlay at
 * once, and updates the button icon and accessibility text. It then asks the player to refresh its
 * controls and redraw.
 */
package com.melrelio.app.ui.player;

import android.view.View;

import strings.ResourceStrings;

public final class ControlsToggleListener implements View.OnClickListener {
    public final PlayerControls player;

    public ControlsToggleListener(PlayerControls player) {
        this.player = player;
    }

    @Override
    public final void onClick(View v) {
        // Flipped first so that the icon, description and refreshControls below all read the new
        // value.
        player.lockOverlay = !player.lockOverlay;
        // Hide the overlay immediately, cancelling any pending hide or animation
        OverlayView overlay = player.overlay;
        overlay.showing = false;
        overlay.removeCallbacks(overlay.hideRunnable);
        overlay.animate().cancel();
        overlay.setVisibility(View.GONE);
        // Alpha is zeroed as well as visibility, so a later fade-in starts from fully transparent.
        overlay.setAlpha(0.0f);
        // When true, the button shows the open lock with the show-controls text; when false, the
        // closed lock with the hide-controls text.
        player.toggleButton.setImageResource(player.lockOverlay ? com.melrelio.app.R.drawable.ic_lock_open : com.melrelio.app.R.drawable.ic_lock_closed);
        player.toggleButton.setContentDescription(ResourceStrings.getString(player.lockOverlay ? com.melrelio.app.R.string.btn_show_controls : com.melrelio.app.R.string.btn_hide_controls));
        player.refreshControls();
        player.invalidate();
    }
}
