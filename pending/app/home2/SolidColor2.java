package app.home2;

import app.ui.lambdas.ToStringHelper;

/**
 * Value type holding one int shown as argb. Two instances are equal exactly when their ints match,
 * hashCode hashes that int, and toString builds a Solid label through ToStringHelper.
 */
public final class SolidColor2 extends PaintStyle {
    public final int content;

    public SolidColor2(int content) {
        this.content = content;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SolidColor2)) {
            return false;
        }
        return this.content == ((SolidColor2) obj).content;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.content);
    }

    @Override
    public final String toString() {
        return ToStringHelper.text(new StringBuilder("Solid(argb="), this.content, ")");
    }
}
