/*
 * Lambda with two roles chosen by kind: kind 0 is composable content showing the
 * account_verify_title string as plain text, and any other kind saves a TextFieldScrollerPosition
 * as a two-element list of its offset and whether its orientation is vertical.
 */
package com.melrelio.app.ui.account;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.text.TextFieldScrollerPosition;
import app.ui.compose.PlainTextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class TextOrScrollerSaver implements Function2 {
    public final int kind;

    public TextOrScrollerSaver(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    PlainTextKt.PlainText(StringResources_androidKt.stringResource(R.string.account_verify_title, composer, 0), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // The orientation shrinks to one Boolean, so a horizontal field is stored as
                // false.
                SaverScope saverScope = (SaverScope) obj;
                TextFieldScrollerPosition textFieldScrollerPosition = (TextFieldScrollerPosition) obj2;
                // For example, an offset of 12.5 in a vertical field saves [12.5, true], offset
                // first.
                return CollectionsKt.listOf(Float.valueOf(textFieldScrollerPosition.getOffset()), Boolean.valueOf(textFieldScrollerPosition.getOrientation() == Orientation.Vertical));
        }
    }
}
