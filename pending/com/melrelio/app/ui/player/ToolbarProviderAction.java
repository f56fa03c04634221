package com.melrelio.app.ui.player;

import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToolbarProviderAction implements Function1 {
    public final int kind;
    public final Object owner;

    public ToolbarProviderAction(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kind 0 needs a PlayerViewModel owner and a PlayerUiState argument. Any other kind needs
        // an AndroidTextContextMenuToolbarProvider owner and a Function0 argument.
        switch (this.kind) {
            case 0:
                PlayerUiState state = (PlayerUiState) obj;
                PlaybackSession playbackSession = ((PlayerViewModel) this.owner).playbackSession;
                // The mask 507 is 0b111111011: every bit except bit 2 is set, so only the third
                // argument is applied and all other fields are kept from state. With no session,
                // that field becomes true.
                return PlayerUiState.copy$default(
                        state,
                        false,
                        false,
                        playbackSession != null ? playbackSession.ready : true,
                        0.0d,
                        0.0d,
                        false,
                        null,
                        0.0f,
                        null,
                        507);
            default:
                return AndroidTextContextMenuToolbarProvider.d(
                        (AndroidTextContextMenuToolbarProvider) this.owner, (Function0) obj);
        }
    }
}
