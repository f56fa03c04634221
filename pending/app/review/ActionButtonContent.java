/*
 * Renders a text button whose click handler is a RequestAction built from the captured scope,
 * rating controller, two callbacks, context and two states. Its label comes from a TitleContent
 * built over the captured long. The handler is remembered across recompositions and is rebuilt
 * only when one of five compared captures changes, so clicks keep reaching the same action object
 * while those inputs stay equal. When the composer is allowed to skip, nothing is emitted and the
 * group is skipped.
 */
package app.review;

import android.content.Context;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.data.repository.WorkRatingController;

import com.melrelio.app.ui.account.TitleContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final /* synthetic */ class ActionButtonContent implements Function2 {
    public final /* synthetic */ CoroutineScope f$0;
    public final /* synthetic */ WorkRatingController f$1;
    public final /* synthetic */ Function0 f$2;
    public final /* synthetic */ Function1 f$3;
    public final /* synthetic */ Context f$4;
    public final /* synthetic */ MutableState f$5;
    public final /* synthetic */ MutableState f$6;
    public final /* synthetic */ long f$7;

    public /* synthetic */ ActionButtonContent(CoroutineScope coroutineScope, WorkRatingController workRatingController, Function0 function0, Function1 function1, Context context, MutableState mutableState, MutableState mutableState2, long j) {
        this.f$0 = coroutineScope;
        this.f$1 = workRatingController;
        this.f$2 = function0;
        this.f$3 = function1;
        this.f$4 = context;
        this.f$5 = mutableState;
        this.f$6 = mutableState2;
        this.f$7 = j;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // Flags whose low two bits equal 2, such as 2 or 6, mark the inputs as unchanged and let
        // the composer skip the body. Flags such as 1 or 3 make the body run.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            CoroutineScope coroutineScope = this.f$0;
            // Scope, controller and context are compared by instance and the two functions by
            // equality. The results are ORed, so any single change rebuilds the handler. The two
            // MutableState fields and the long are not compared, so a remembered RequestAction
            // keeps the states it was built with until a compared value changes.
            boolean changedInstance = composer.changedInstance(coroutineScope);
            WorkRatingController workRatingController = this.f$1;
            boolean changedInstance2 = changedInstance | composer.changedInstance(workRatingController);
            Function0 function0 = this.f$2;
            boolean changed = changedInstance2 | composer.changed(function0);
            Function1 function1 = this.f$3;
            boolean changed2 = changed | composer.changed(function1);
            Context context = this.f$4;
            boolean changedInstance3 = changed2 | composer.changedInstance(context);
            Object rememberedValue = composer.rememberedValue();
            if (changedInstance3 || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new RequestAction(coroutineScope, this.f$5, workRatingController, function0, function1, context, this.f$6);
                composer.updateRememberedValue(rememberedValue);
            }
            // The label lambda is remembered under a fixed key and renders TitleContent with the
            // captured long and 1.
            ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(1398609715, new TitleContent(this.f$7, 1), composer), composer, 805306368, 510);
        } else {
            ((Composer) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
