/*
 * Function0 that runs one of two captured actions. For kind 0, both values are treated as
 * MutableState: the first is set to true and the second to false. For any other kind, value is
 * treated as NavigationTargets and otherValue, cast to ResumeItem, is passed to its openMedia
 * callback.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.MutableState;

import app.home.NavigationTargets;
import app.home.ResumeItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateActionRunner implements Function0 {
    public final int kind;
    public final Object $value;
    public final Object $otherValue;

    public StateActionRunner(int kind, Object value, Object otherValue) {
        this.kind = kind;
        this.$value = value;
        this.$otherValue = otherValue;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // kind selects which captured action runs
        switch (this.kind) {
            case 0:
                ((MutableState) this.$value).setValue(Boolean.TRUE);
                ((MutableState) this.$otherValue).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                ((NavigationTargets) this.$value).openMedia.invoke((ResumeItem) this.$otherValue);
                return Unit.INSTANCE;
        }
    }
}
