/*
 * Adapts RecordingInputConnection.a to a Function1 bound to one connection. Each EditCommand
 * argument is handed to a together with that connection, and a's result is returned unchanged; any
 * other argument type fails the cast.
 */
package ui.textinput;

import androidx.compose.foundation.text.input.internal.RecordingInputConnection;
import androidx.compose.ui.text.input.EditCommand;

import kotlin.jvm.functions.Function1;

public final class EditCommandRecorder implements Function1 {
    public final RecordingInputConnection connection;

    public EditCommandRecorder(RecordingInputConnection recordingInputConnection) {
        this.connection = recordingInputConnection;
    }

    @Override
    public final Object invoke(Object obj) {
        return RecordingInputConnection.a(this.connection, (EditCommand) obj);
    }
}
