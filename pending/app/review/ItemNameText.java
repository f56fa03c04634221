/*
 * Shows one line of plain text from a formatted string resource whose only format argument is the
 * name of the user held by the captured ZaldaDex.
 */
package app.review;

import app.ui.compose.PlainTextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import app.data.repository.ZaldaDex;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class ItemNameText implements Function2 {
    public final /* synthetic */ ZaldaDex f$0;

    public /* synthetic */ ItemNameText(ZaldaDex zaldaDex) {
        this.f$0 = zaldaDex;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // When the composer skips, the name is not read and the text already shown stays as it
        // was.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            PlainTextKt.PlainText(StringResources_androidKt.stringResource(2131887269, new Object[]{this.f$0.getUser().getName()}, composer), composer, 0);
        } else {
            ((Composer) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
