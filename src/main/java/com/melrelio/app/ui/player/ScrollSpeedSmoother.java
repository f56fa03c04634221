/*
 * Maps horizontal drag distance to a value clamped to 0..1. Sensitivity steps down in bands
 * (factors 1, 0.5, 0.25, then 0.1) as the pointer moves further up from its start.
 */
package com.melrelio.app.ui.player;

import kotlin.ranges.RangesKt;

public final class ScrollSpeedSmoother {
    public final float originX;
    public final float originY;
    public float lastX;
    public float lastValue;
    public float factor;
    public float value;
    /**
     * Set once the pointer strays more than 3 from the origin on either axis and never reset.
     * Until it is set, the value stays put.
     */
    public boolean moved;

    public ScrollSpeedSmoother(float initialValue, float x, float y) {
        this.originX = x;
        this.originY = y;
        this.lastX = x;
        this.lastValue = RangesKt.coerceIn(initialValue, 0.0F, 1.0F);
        this.factor = 1.0F;
        this.value = this.lastValue;
    }

    public final float update(float x, float y, float span) {
        // A non-positive span would break the division below, so the current value is returned
        // unchanged.
        if (span <= 0.0F) {
            return this.value;
        }
        if (Math.abs(x - this.originX) > 3.0F || Math.abs(y - this.originY) > 3.0F) {
            this.moved = true;
        }
        // The further the pointer is moved up from its start, the finer the horizontal adjustment.
        float verticalOffset = RangesKt.coerceAtLeast(this.originY - y, 0.0F);
        float factor = 0.1f;
        if (RangesKt.rangeUntil(0.0f, 48.0f).contains(verticalOffset)) {
            factor = 1.0f;
        } else if (RangesKt.rangeUntil(48.0f, 96.0f).contains(verticalOffset)) {
            factor = 0.5f;
        } else if (RangesKt.rangeUntil(96.0f, 144.0f).contains(verticalOffset)) {
            factor = 0.25f;
        }

        // When the band changes, the anchor moves to the current point, so the new factor applies
        // only to later motion and the value does not jump.
        if (this.factor != factor) {
            this.lastX = x;
            this.lastValue = this.value;
            this.factor = factor;
        }

        if (this.moved) {
            // Example: value 0.5, span 1000, factor 0.5, x 200 past the anchor gives 0.5 + 0.2 ×
            // 0.5 = 0.6.
            this.value = RangesKt.coerceIn(this.lastValue + (((x - this.lastX) / span) * this.factor), 0.0f, 1.0f);
        }

        return this.value;
    }
}
