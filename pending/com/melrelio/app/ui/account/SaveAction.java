/*
 * Click callback that reads the current text from inputState when it runs and passes it to
 * AccountScreens.submit, together with the captured scope, states, CatalogAccountService, onSave
 * callback and context. Nothing is computed here; the eight captured values are forwarded
 * unchanged, although the constructor takes them in a different order from the fields.
 */
package com.melrelio.app.ui.account;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.account.CatalogAccountService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class SaveAction implements Function0 {
    public final MutableState inputState;
    public final CoroutineScope scope;
    public final MutableState flagState;
    public final MutableState listState;
    public final MutableState selectedState;
    public final CatalogAccountService repository;
    public final Function1 onSave;
    public final Context context;

    public SaveAction(CatalogAccountService repository, Context context, MutableState inputState, MutableState flagState, MutableState listState, MutableState selectedState, Function1 onSave, CoroutineScope scope) {
        this.inputState = inputState;
        this.scope = scope;
        this.flagState = flagState;
        this.listState = listState;
        this.selectedState = selectedState;
        this.repository = repository;
        this.onSave = onSave;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        MutableState mutableState = inputState;
        // The value is cast to String, so inputState must hold a String or null; it is read on
        // each click, not at construction, so later edits are included.
        AccountScreens.submit(scope, flagState, listState, selectedState, repository, onSave, context, mutableState, (String) mutableState.getValue());
        return Unit.INSTANCE;
    }
}
