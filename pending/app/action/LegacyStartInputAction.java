/*
 * Starts a legacy text input session once the input request is available. The field value, IME
 * options and two callbacks are captured at construction. When invoked with a
 * LegacyTextInputMethodRequest, the object forwards them to startInput together with the adapter's
 * modifier node, and always returns Unit.
 */
package app.action;

import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter;
import androidx.compose.foundation.text.input.internal.LegacyAdaptingPlatformTextInputModifierNode;
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest;
import androidx.compose.ui.text.input.ImeOptions;
import androidx.compose.ui.text.input.TextFieldValue;

import app.ui.home.HomeCallbackLambda;
import app.input.ImeActionHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LegacyStartInputAction implements Function1 {
    public final TextFieldValue textFieldValue;
    public final AndroidLegacyPlatformTextInputServiceAdapter adapter;
    public final ImeOptions imeOptions;
    public final ImeActionHandler onImeAction;
    public final HomeCallbackLambda onEditAction;

    public LegacyStartInputAction(TextFieldValue textFieldValue, AndroidLegacyPlatformTextInputServiceAdapter adapter, ImeOptions imeOptions, ImeActionHandler onImeAction, HomeCallbackLambda onEditComplete) {
        this.textFieldValue = textFieldValue;
        this.adapter = adapter;
        this.imeOptions = imeOptions;
        this.onImeAction = onImeAction;
        // The constructor's onEditComplete argument is kept here and passed as the last argument
        // of startInput.
        this.onEditAction = onEditComplete;
    }

    @Override
    public Object invoke(Object requestObject) {
        LegacyTextInputMethodRequest request = (LegacyTextInputMethodRequest) requestObject;

        TextFieldValue fieldValue = textFieldValue;
        // The modifier node is read from the adapter at invoke time, not at construction, so the
        // session uses whatever node the adapter holds when the request arrives.
        LegacyAdaptingPlatformTextInputModifierNode modifierNode = adapter.getTextInputModifierNode();
        ImeActionHandler action = onImeAction;
        HomeCallbackLambda callback = onEditAction;

        request.startInput(fieldValue, modifierNode, imeOptions, action, callback);
        return Unit.INSTANCE;
    }
}
