/*
 * Turns the horizontal movement of a drag into a position in 0..1. Moving the pointer further
 * above its starting point gives finer control. The constructor clamps the initial value. Each
 * smoothPosition call updates the moved flag, chooses a scale band, re-anchors when the band
 * changes and returns the clamped value.
 */
package com.melrelio.app.ui.player;

import kotlin.ranges.RangesKt;

public final class ScrollPositionTracker {
    public float anchorValue;
    public float anchorX;
    public boolean moved;
    public float scale;
    public final float startX;
    public final float startY;
    public float value;

    public ScrollPositionTracker(float initialValue, float x, float y) {
        this.startX = x;
        this.startY = y;
        this.anchorX = x;
        float coerceIn = RangesKt.coerceIn(initialValue, 0.0f, 1.0f);
        this.anchorValue = coerceIn;
        this.scale = 1.0f;
        this.value = coerceIn;
    }

    public final float smoothPosition(float x, float y, float width) {
        // With zero or negative width, the last value is returned unchanged, and no state is
        // touched.
        if (width <= 0.0f) {
            return this.value;
        }
        // The value holds still until the pointer strays more than 3 units from the start on
        // either axis. After that, moved stays true.
        if (Math.abs(x - this.startX) > 3.0f || Math.abs(y - this.startY) > 3.0f) {
            this.moved = true;
        }
        // The further the pointer is above its start point, the finer the adjustment.
        float distance = RangesKt.coerceAtLeast(this.startY - y, 0.0f);
        float newScale;
        // The bands are half-open. A distance of 48 maps to 0.5, 96 maps to 0.25, and 144 or more
        // maps to 0.1.
        if (RangesKt.rangeUntil(0.0f, 48.0f).contains(distance)) {
            newScale = 1.0f;
        } else if (RangesKt.rangeUntil(48.0f, 96.0f).contains(distance)) {
            newScale = 0.5f;
        } else if (RangesKt.rangeUntil(96.0f, 144.0f).contains(distance)) {
            newScale = 0.25f;
        } else {
            newScale = 0.1f;
        }
        // Re-anchoring keeps the value continuous, because the new scale applies only to movement
        // after the switch.
        if (!(this.scale == newScale)) {
            this.anchorX = x;
            this.anchorValue = this.value;
            this.scale = newScale;
        }
        if (this.moved) {
            // Example: width 1000, anchorValue 0.5, scale 0.25 and a pointer 200 right of anchorX
            // give 0.5 + 0.2 * 0.25 = 0.55.
            float newValue = this.anchorValue + (((x - this.anchorX) / width) * this.scale);
            this.value = RangesKt.coerceIn(newValue, 0.0f, 1.0f);
        }
        return this.value;
    }
}
