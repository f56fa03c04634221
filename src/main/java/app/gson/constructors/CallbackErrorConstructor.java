/*
 * Two roles over one held object. construct treats it as a message string and always throws
 * JsonIOException with that message. onActivityResult treats it as a MutableState holding a
 * Function1 and forwards the result to that function. The held object's type decides which role
 * works, and the other cast fails.
 */
package app.gson.constructors;

import androidx.activity.result.ActivityResultCallback;
import androidx.compose.runtime.MutableState;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

import kotlin.jvm.functions.Function1;

public final class CallbackErrorConstructor implements ObjectConstructor, ActivityResultCallback {
    public final Object stateHolder;

    public CallbackErrorConstructor(Object stateHolder) {
        this.stateHolder = stateHolder;
    }

    @Override // com.google.gson.internal.ObjectConstructor
    public Object construct() {
        throw new JsonIOException((String) this.stateHolder);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object result) {
        ((Function1) ((MutableState) this.stateHolder).getValue()).invoke(result);
    }
}
