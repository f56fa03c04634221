/*
 * Renders a confirmation message as plain text, filling confirm_delete_message with the label of
 * the view model's current info.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import app.data.repository.ZaldaDex;

import com.melrelio.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaStringResource implements Function2 {
    public final ZaldaDex viewModel;

    public ComposeLambdaStringResource(ZaldaDex viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int flags = (Integer) changed;
        // When flags is 2, (2 & 3) != 2 is false and flags & 1 is 0, so the composer may skip the
        // body. Any other low two bits pass true.
        if (((Composer) composer).shouldExecute((flags & 3) != 2, flags & 1)) {
            // The label is read each time the body runs, so a changed label appears on the next
            // composition.
            String string = StringResources_androidKt.stringResource(R.string.confirm_delete_message, new Object[]{this.viewModel.getInfo().getLabel()}, (Composer) composer);
            PlainTextKt.PlainText(string, (Composer) composer, 0);
        } else {
            ((Composer) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
