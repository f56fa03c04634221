/*
 * A DisposableEffect result with no cleanup to run.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.DisposableEffectResult;

public final class NoOpDisposable implements DisposableEffectResult {
    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
    }
}
