/*
 * Both branches use target as the receiver and cast o to the argument they need, so a mismatched
 * type, target or argument ends in ClassCastException. The result is the registrar callback's
 * value or Unit.
 */
package app.data.detail;

import androidx.compose.foundation.text.selection.SelectionManager;

import com.melrelio.app.ui.home.settings.feedback.FeedbackAttachments;

import com.melrelio.app.ui.home.settings.FeedbackActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Type 0 passes a selectable id to the manager's selectable-change callback; any other type treats the argument as
 * an index into the FeedbackAttachments entries.
 */
public final class SelectionOrFeedbackHandler implements Function1 {
    public final int type;
    public final Object target;

    public SelectionOrFeedbackHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke(Object o) {
        Object target = this.target;
        switch (type) {
            case 0:
                {
                    // The argument arrives boxed as a Long and is unboxed before forwarding, so a
                    // null argument throws NullPointerException here.
                    long position = (Long) o;
                    try {
                        // The registrar is pulled reflectively from the declared
                        // selectionRegistrar field on each call, and reflection failures surface
                        // as IllegalStateException.
                        java.lang.reflect.Field registrar = SelectionManager.class.getDeclaredField("selectionRegistrar");
                        registrar.setAccessible(true);
                        return ((androidx.compose.foundation.text.selection.SelectionRegistrarImpl) registrar.get(target)).getOnSelectableChangeCallback$foundation_release().invoke(position);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            default:
                {
                    int index = (Integer) o;
                    int feedbackFlag = FeedbackActivity.INIT_MARKER;
                    // getEntries follows declaration order, so index 0 is the first attachment
                    // constant. An index outside the list throws IndexOutOfBoundsException before
                    // the activity is touched.
                    FeedbackAttachments feedbackCategory = FeedbackAttachments.getEntries().get(index);
                    FeedbackActivity feedbackActivity = (FeedbackActivity) target;
                    // The symptom is stored before refreshOptions runs, so that callback sees
                    // the new value.
                    feedbackActivity.setSymptom(feedbackCategory);
                    feedbackActivity.refreshOptions();
                    return Unit.INSTANCE;
                }
        }
    }
}
