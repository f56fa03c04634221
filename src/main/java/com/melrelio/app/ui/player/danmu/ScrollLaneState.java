/*
 * Immutable value holding a scrolling lane's start time, width, speed and end time. Its equals,
 * hashCode and toString are value-based, in the style of a Kotlin data class, so two instances
 * with the same four fields are interchangeable as map keys.
 */
package com.melrelio.app.ui.player.danmu;

import app.startup2.HashCombiner;

public final class ScrollLaneState {
    public final double startTime;
    public final float width;
    public final float speed;
    public final double endTime;

    public ScrollLaneState(double startTime, float width, float speed, double endTime) {
        this.startTime = startTime;
        this.width = width;
        this.speed = speed;
        this.endTime = endTime;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScrollLaneState)) {
            return false;
        }
        ScrollLaneState laneState = (ScrollLaneState) obj;
        // Double.compare and Float.compare are used instead of ==. This makes NaN equal to NaN and
        // 0.0 different from -0.0, the same rules as boxed equals, which keeps equals consistent
        // with hashCode.
        if (Double.compare(this.startTime, laneState.startTime) != 0) {
            return false;
        }
        if (Float.compare(this.width, laneState.width) != 0) {
            return false;
        }
        if (Float.compare(this.speed, laneState.speed) != 0) {
            return false;
        }
        if (Double.compare(this.endTime, laneState.endTime) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is seeded from startTime times 31. Width and then speed are folded in through
        // HashCombiner.combineHash with multiplier 31, and endTime's hash is added last. Changing
        // the field set means updating equals and this method together.
        int hashCode = Double.hashCode(this.startTime) * 31;
        return Double.hashCode(this.endTime) + HashCombiner.combineHash(this.speed, HashCombiner.combineHash(this.width, hashCode, 31), 31);
    }

    @Override
    public final String toString() {
        double d = this.startTime;
        float f = this.width;
        float f2 = this.speed;
        double d2 = this.endTime;
        // Produces text such as ScrollLaneState(startTime=1.5, width=200.0, speed=0.8,
        // endTime=4.0).
        StringBuilder sb = new StringBuilder("ScrollLaneState(startTime=");
        sb.append(d);
        sb.append(", width=");
        sb.append(f);
        sb.append(", speed=");
        sb.append(f2);
        sb.append(", endTime=");
        sb.append(d2);
        sb.append(")");
        return sb.toString();
    }
}
