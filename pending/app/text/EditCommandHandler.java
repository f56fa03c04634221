/*
 * Adapts a RecordingInputConnection into a one-argument function. Each EditCommand passed in goes,
 * together with the connection, to RecordingInputConnection.a, and that call's result is returned
 * unchanged.
 */
package app.text;

import androidx.compose.foundation.text.input.internal.RecordingInputConnection;
import androidx.compose.ui.text.input.EditCommand;

import kotlin.jvm.functions.Function1;

public final class EditCommandHandler implements Function1 {

    public final RecordingInputConnection connection;

    public EditCommandHandler(RecordingInputConnection connection) {
        this.connection = connection;
    }

    @Override
    public final Object invoke(Object command) {
        return RecordingInputConnection.a(this.connection, (EditCommand) command);
    }
}
