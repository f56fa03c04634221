/*
 * Returned as the result of a Compose DisposableEffect. When the effect leaves composition, it
 * clears the Glide request attached to the stored image target.
 */
package com.melrelio.app.ui.actor;

import android.content.Context;

import androidx.compose.runtime.DisposableEffectResult;

import com.bumptech.glide.Glide;

public final class GlideClearDisposable implements DisposableEffectResult {
    public final Context context;
    public final ImageTarget target;

    public GlideClearDisposable(Context context, ImageTarget imageTarget) {
        this.context = context;
        this.target = imageTarget;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        // The clear goes through the application-level request manager rather than one tied to an
        // Activity or Fragment lifecycle.
        Glide.with(this.context.getApplicationContext()).clear(this.target);
    }
}
