/*
 * BringIntoViewSpec whose scroll distance for a child, given its offset and size within a
 * container, is computed entirely by computeScrollAdjustment.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.foundation.gestures.BringIntoViewSpec;

import app.ui.widget.CloudPlayerUtilsKt;

public final class BringIntoViewSpecAdapter implements BringIntoViewSpec {
    @Override // androidx.compose.foundation.gestures.BringIntoViewSpec
    public final float calculateScrollDistance(float offset, float size, float containerSize) {
        return CloudPlayerUtilsKt.computeScrollAdjustment(offset, size, containerSize);
    }
}
