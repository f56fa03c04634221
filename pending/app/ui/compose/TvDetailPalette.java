/*
 * Value holder for three colors, stored as packed longs. Equality, hashing and toString all cover
 * the same fields, foreground, background and accent.
 */
package app.ui.compose;

import androidx.compose.ui.graphics.Color;

import app.util2.TextConcat;
import app.download.functions.StringBuilderFactory;
import app.ui.lambdas.HashMixer;

import kotlin.ULong;

public final class TvDetailPalette {
    public final long foreground;
    public final long background;
    public final long accent;

    public TvDetailPalette(long foreground, long background, long accent) {
        this.foreground = foreground;
        this.background = background;
        this.accent = accent;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TvDetailPalette)) {
            return false;
        }
        TvDetailPalette tvDetailPalette = (TvDetailPalette) obj;
        int stability = Color.a;
        // Each field is compared as a raw unsigned long. Two palettes are equal only when all
        // three packed color values match bit for bit.
        if (!ULong.equals_impl0(this.foreground, tvDetailPalette.foreground) || !ULong.equals_impl0(this.background, tvDetailPalette.background) || !ULong.equals_impl0(this.accent, tvDetailPalette.accent)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int stability = Color.a;
        // Foreground's hash times 31 and the background value go into HashMixer.hashCombine, and
        // then accent's hash is added. The hash therefore draws on the same three fields that
        // equals compares.
        return ULong.hashCode_impl(this.accent) + HashMixer.hashCombine(this.background, ULong.hashCode_impl(this.foreground) * 31, 31);
    }

    public final String toString() {
        String foregroundText = Color.toString_impl(this.foreground);
        String backgroundText = Color.toString_impl(this.background);
        String accentText = Color.toString_impl(this.accent);
        // Each color is formatted through Color.toString_impl and joined in the order foreground,
        // background, accent. The label reads TVDetailPalette, not the class name.
        return TextConcat.concat(StringBuilderFactory.create("TVDetailPalette(foreground=", foregroundText, ", background=", backgroundText, ", accent="), accentText, ")");
    }
}
