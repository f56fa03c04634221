/*
 * Holds a QR bitmap and three strings (title, subtitle, footer). When invoked with a Composer, it
 * draws them through LoginUtils.PlexLinkCard, passing a fixed flag value from
 * RecomposeScopeImplKt.updateChangedFlags.
 */
package app.mediasource.ui;

import android.graphics.Bitmap;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BitmapCaptionContent implements Function2 {
    public final Bitmap qrCode;
    public final String footer;
    public final String subtitle;
    public final String title;

    public BitmapCaptionContent(int changed, Bitmap qrCode, String title, String subtitle, String footer) {
        this.title = title;
        this.subtitle = subtitle;
        this.qrCode = qrCode;
        this.footer = footer;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Number) changed).intValue();
        // The argument order differs from the constructor's: title and subtitle come before
        // qrCode, and footer comes last.
        LoginUtils.PlexLinkCard(this.title, this.subtitle, this.qrCode, this.footer, composerImpl, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
