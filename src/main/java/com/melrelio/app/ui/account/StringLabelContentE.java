/*
 * Compose content that shows the access_channel_id_label string resource as PlainText, resolved
 * through the current composer.
 */
package com.melrelio.app.ui.account;

import app.ui.compose.PlainTextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import com.melrelio.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StringLabelContentE implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        int intValue = (Integer) obj2;
        // When the low two flag bits equal 2 skipping is allowed, and skipToGroupEnd then keeps
        // the earlier label.
        if (composerImpl.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            String stringResource = StringResources_androidKt.stringResource(R.string.access_channel_id_label, composerImpl, 0);
            PlainTextKt.PlainText(stringResource, composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
