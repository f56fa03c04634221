/*
 * Starts a legacy text input session when given a LegacyTextInputMethodRequest. It hands the
 * request the captured field value, IME options, session updater and handler, plus the modifier
 * node the adapter holds at that moment. The argument must be a LegacyTextInputMethodRequest,
 * otherwise the cast throws ClassCastException.
 */
package ui.textinput;

import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter;
import androidx.compose.foundation.text.input.internal.LegacyAdaptingPlatformTextInputModifierNode;
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest;
import androidx.compose.ui.text.input.ImeOptions;
import androidx.compose.ui.text.input.TextFieldValue;

import app.ui.textfield.InputSessionUpdater;

import com.melrelio.app.ui.player.danmu.FailureOrListHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LegacyTextInputStarter implements Function1 {
    public final TextFieldValue value;
    public final AndroidLegacyPlatformTextInputServiceAdapter adapter;
    public final ImeOptions imeOptions;
    public final InputSessionUpdater sessionUpdater;
    public final FailureOrListHandler handler;

    public LegacyTextInputStarter(TextFieldValue textFieldValue, AndroidLegacyPlatformTextInputServiceAdapter androidLegacyPlatformTextInputServiceAdapter, ImeOptions imeOptions, InputSessionUpdater inputSessionUpdater, FailureOrListHandler failureOrListHandler) {
        this.value = textFieldValue;
        this.adapter = androidLegacyPlatformTextInputServiceAdapter;
        this.imeOptions = imeOptions;
        this.sessionUpdater = inputSessionUpdater;
        this.handler = failureOrListHandler;
    }

    @Override
    public final Object invoke(Object obj) {
        LegacyTextInputMethodRequest request = (LegacyTextInputMethodRequest) obj;
        // The node is looked up on each invoke rather than at construction, so a starter created
        // earlier still passes whichever node the adapter currently holds.
        LegacyAdaptingPlatformTextInputModifierNode textInputModifierNode = this.adapter.getTextInputModifierNode();
        request.startInput(this.value, textInputModifierNode, this.imeOptions, this.sessionUpdater, this.handler);
        return Unit.INSTANCE;
    }
}
