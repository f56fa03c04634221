package com.melrelio.app.ui.player.danmu;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.time.InstantKt;

public final class TextOrCharMapper implements Function1 {
    public final int variant;

    public TextOrCharMapper(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        // Variant 0 expects a DanmuUiState and returns a copy with NO_MATCH status and empty lists;
        // other variants expect a Character.
        switch (this.variant) {
            case 0:
                DanmuUiState state = (DanmuUiState) obj;
                return state.copy(false, DanmuLoadState.NO_MATCH, CollectionsKt.emptyList(), null, CollectionsKt.emptyList(), null, null, state.getStatusMessage(), state.getStatusRevision());
            default:
                return InstantKt.c((Character) obj);
        }
    }
}
