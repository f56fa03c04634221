/*
 * Runs one of three zero-argument actions on featureFlag, chosen by caseId. Id 0 sets a
 * MutableState to false, and id 1 sets it to null. Any other id returns whether an
 * OffsetProvider's masked offset differs from a fixed constant.
 */
package com.melrelio.app.ui.account;

import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MultiActionHandler implements Function0 {
    public final int caseId;
    public final Object featureFlag;

    public MultiActionHandler(int i, Object obj) {
        this.caseId = i;
        this.featureFlag = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // featureFlag must hold the type the chosen case casts to; a mismatch fails only when
        // invoke runs.
        switch (this.caseId) {
            case 0:
                ((MutableState) this.featureFlag).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                ((MutableState) this.featureFlag).setValue(null);
                return Unit.INSTANCE;
            default:
                // True when the provided packed offset is not the unspecified value
                return Boolean.valueOf((((OffsetProvider) this.featureFlag).provide_F1C5BW0() & 9223372034707292159L) != 9205357640488583168L);
        }
    }
}
