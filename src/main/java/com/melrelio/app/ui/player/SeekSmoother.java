/*
 * Turns a horizontal drag into a seek fraction between 0 and 1. Moving the finger up switches to
 * finer steps. Each time the step size changes, the start point is re-anchored at the current
 * position and value, so the fraction continues from where it is instead of jumping.
 */
package com.melrelio.app.ui.player;

import kotlin.ranges.RangesKt;

public final class SeekSmoother {
    public float anchor1;
    public float anchor2;
    public float currentScale;
    public boolean dragged;
    public final float startX;
    public final float startY;
    public float value;

    public SeekSmoother(float startValue, float startX, float startY) {
        this.startX = startX;
        this.startY = startY;
        this.anchor1 = startX;
        // The start value is clamped into 0..1, for example -0.2 becomes 0 and 1.5 becomes 1. That
        // clamped value is both the first anchor and the first value.
        this.anchor2 = (startValue < 0.0f || startValue > 1.0f) ? startValue < 0.0f ? 0.0f : 1.0f : startValue;
        this.currentScale = 1.0f;
        this.value = this.anchor2;
    }

    public final float smoothValue(float motionX, float motionY, float durationMs) {
        // A divisor of zero or less returns the current value unchanged, which avoids dividing by
        // zero.
        if (durationMs <= 0.0f) {
            return this.value;
        }
        // The gesture counts as a drag only once the finger moves more than 3 on either axis.
        // Until then, value stays at its start.
        if (Math.abs(motionX - this.startX) > 3.0f || Math.abs(motionY - this.startY) > 3.0f) {
            this.dragged = true;
        }
        // The further the finger moves up from the start, the finer the seek step.
        float distance = Math.max(this.startY - motionY, 0.0f);
        // For example, startY=500 and motionY=440 give distance 60, which falls in 48..96, so the
        // scale is 0.5. Moving down gives distance 0 and the full scale of 1.
        float scale = RangesKt.rangeUntil(0.0f, 48.0f).contains(distance) ? 1.0f : RangesKt.rangeUntil(48.0f, 96.0f).contains(distance) ? 0.5f : RangesKt.rangeUntil(96.0f, 144.0f).contains(distance) ? 0.25f : 0.1f;
        // Re-anchoring happens even before a drag is detected, so the first drag step is measured
        // from the last change of scale.
        if (this.currentScale != scale) {
            this.anchor1 = motionX;
            this.anchor2 = this.value;
            this.currentScale = scale;
        }
        if (this.dragged) {
            // For example, anchor1=100, anchor2=0.4, motionX=300, divisor 1000 and scale 0.5 give
            // 200/1000*0.5+0.4=0.5. Results outside 0..1 are clamped.
            this.value = RangesKt.coerceIn(((motionX - this.anchor1) / durationMs) * this.currentScale + this.anchor2, 0.0f, 1.0f);
        }
        return this.value;
    }
}
