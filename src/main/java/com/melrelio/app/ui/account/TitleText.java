/*
 * Composable content with no captured state that shows one string resource through Text, or skips
 * to the end of its group when the changed flags let Compose skip it.
 */
package com.melrelio.app.ui.account;

import app.ui.compose.PlainTextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TitleText implements Function2 {

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        int intValue = (Integer) obj2;
        // Low two bits equal to 2 mean the input is unchanged.
        if (composerImpl.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            PlainTextKt.PlainText(StringResources_androidKt.stringResource(R.string.account_verify_title, composerImpl, 0), composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
