/*
 * Compose disposable-effect result that, when its effect is disposed, cancels any Glide load into
 * the captured FolderAccessLambda target.
 */
package com.melrelio.app.ui.actor;

import android.content.Context;

import androidx.compose.runtime.DisposableEffectResult;

import com.bumptech.glide.Glide;

public final class ImageRequestDisposer implements DisposableEffectResult {
    public final Context $context;
    public final FolderAccessLambda $target;

    public ImageRequestDisposer(Context context, FolderAccessLambda folderAccessLambda) {
        this.$context = context;
        this.$target = folderAccessLambda;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        // Glide is reached through the application context, so the request manager used is the
        // application-wide one rather than one tied to the captured context.
        Glide.with(this.$context.getApplicationContext()).clear(this.$target);
    }
}
