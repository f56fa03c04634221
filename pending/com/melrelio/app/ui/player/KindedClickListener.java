/*
 * Handles a click in one of two ways chosen by kind. Kind 0 reports the chosen
 * DanmuSelectionOption to the PlayerOptionsDialog's callback and then dismisses the dialog. Any
 * other kind passes an EventPayload to the EventHolder's onOpen.
 */
package com.melrelio.app.ui.player;

import android.view.View;

public final class KindedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object $option;
    public final Object $this_apply;

    public KindedClickListener(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.$this_apply = obj;
        this.$option = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PlayerOptionsDialog playerOptionsDialog = (PlayerOptionsDialog) this.$this_apply;
                // The callback runs before dismiss, so it still runs while the dialog is open.
                playerOptionsDialog.getOnOptionSelected().invoke((DanmuSelectionOption) this.$option);
                playerOptionsDialog.dismiss();
                break;
            default:
                ((events.EventHolder) this.$this_apply).onOpen.invoke((events.EventPayload) this.$option);
                break;
        }
    }
}
