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
        // Kind 0 needs a PlayerViewModel owner and a PlayerState argument. Any other kind needs
        // an AndroidTextContextMenuToolbarProvider owner and a Function0 argument.
        switch (this.kind) {
            case 0:
                PlayerState state = (PlayerState) obj;
                PlayerController playbackSession = ((PlayerViewModel) this.owner).playbackSession;
                // Only playWhenReady is replaced; all other fields are kept from state. With no
                // session, it becomes true.
                return state.copy(
                        state.isLoading(),
                        state.isPlaying(),
                        playbackSession != null ? playbackSession.ready : true,
                        state.getCurrentPosition(),
                        state.getDuration(),
                        state.isControlsVisible(),
                        state.getErrorMessage(),
                        state.getPlaybackSpeed(),
                        state.getMediaTitle());
            default:
                return AndroidTextContextMenuToolbarProvider.d(
                        (AndroidTextContextMenuToolbarProvider) this.owner, (Function0) obj);
        }
    }
}
