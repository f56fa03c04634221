/*
 * A single Function0 whose tag picks one of four actions on the held object. Tag 0 checks that the
 * coroutine scope is still active, throwing if it was cancelled. Tag 1 calls ComponentActivity.f.
 * Tag 2 returns the saved-state-handles view model for the owner.
 */
package app.ui.compose;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModelStoreOwner;

import com.melrelio.app.ui.player.PlayerMenuAction2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class LazyInitAction implements Function0 {

    public final int a;
    public final Object b;

    public LazyInitAction(int i, Object obj) {
        this.a = i;
        this.b = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0:
                CoroutineScopeKt.ensureActive((CoroutineScope) this.b);
                return Unit.INSTANCE;
            case 1:
                return ComponentActivity.f((FragmentActivity) this.b);
            case 2:
                return SavedStateHandleSupport.getSavedStateHandlesVM((ViewModelStoreOwner) this.b);
            // Any tag other than 0, 1 or 2 ends up here and casts the object to PlayerMenuAction2.
            // A mismatched tag therefore throws ClassCastException.
            default:
                ((PlayerMenuAction2) this.b).invoke();
                return Unit.INSTANCE;
        }
    }
}
