/*
 * Captures what is needed to start a legacy text input session. When invoked with a
 * LegacyTextInputMethodRequest, it calls startInput on that request with the captured text value,
 * IME options, editor state and action handler. The adapter supplies the text input modifier node,
 * which is read at call time rather than at construction.
 */
package app.text;

import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter;
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest;
import androidx.compose.ui.text.input.ImeOptions;
import androidx.compose.ui.text.input.TextFieldValue;

import app.mediaserver.ActionHandler;
import app.textfield.internal.TextFieldEditorState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LegacyTextInputStarter implements Function1 {

    public final TextFieldValue value;
    /**
     * Kept as the adapter itself rather than its node, so each invoke sees the node the adapter
     * currently holds.
     */
    public final AndroidLegacyPlatformTextInputServiceAdapter adapter;
    public final ImeOptions imeOptions;
    public final TextFieldEditorState editorState;
    public final ActionHandler session;

    public LegacyTextInputStarter(TextFieldValue textFieldValue, AndroidLegacyPlatformTextInputServiceAdapter androidLegacyPlatformTextInputServiceAdapter, ImeOptions imeOptions, TextFieldEditorState textFieldEditorState, ActionHandler actionHandler) {
        this.value = textFieldValue;
        this.adapter = androidLegacyPlatformTextInputServiceAdapter;
        this.imeOptions = imeOptions;
        this.editorState = textFieldEditorState;
        this.session = actionHandler;
    }

    @Override
    public final Object invoke(Object request) {
        ((LegacyTextInputMethodRequest) request).startInput(this.value, this.adapter.getTextInputModifierNode(), this.imeOptions, this.editorState, this.session);
        return Unit.INSTANCE;
    }
}
