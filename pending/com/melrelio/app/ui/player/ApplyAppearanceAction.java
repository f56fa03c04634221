/*
 * Deferred action bound to a player controller and an item list. When invoked, it reads the
 * player's appearance setting and passes it to PlayerController.runOrShowToast, together with a
 * SettingsOptionCallback of kind 2 built over the same controller and list.
 */
package com.melrelio.app.ui.player;

import com.melrelio.app.ui.player.SettingsOptionCallback;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final  class ApplyAppearanceAction implements Function0 {
    public final PlayerController dialog;
    public final ArrayList items;
    @Override
    public final Object invoke() {
        PlayerController playerController = dialog;
        PlayerController.runOrShowToast(playerController, playerController.playback.getPlayer().getSettings().getAppearance(), new SettingsOptionCallback(2, playerController, items));
        return Unit.INSTANCE;
    }
    public ApplyAppearanceAction(PlayerController playerController, ArrayList arrayList) {
        this.dialog = playerController;
        this.items = arrayList;
    }
}
