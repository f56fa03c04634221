package app.data.detail;

import androidx.compose.foundation.text.selection.SelectionManager;

import app.format.FeedbackCategory;

import com.melrelio.app.ui.home.settings.FeedbackActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Type 0 passes a selectable id to the manager's selectable-change callback; any other type treats the argument as
 * an index into FeedbackCategory.ALL.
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
                    long position = (Long) o;
                    try {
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
                    int feedbackFlag = FeedbackActivity.initFlag;
                    FeedbackCategory feedbackCategory = (FeedbackCategory) FeedbackCategory.ALL.get(index);
                    FeedbackActivity feedbackActivity = (FeedbackActivity) target;
                    // The category is stored before onCategoryChanged runs, so that callback sees
                    // the new value.
                    feedbackActivity.symptom = feedbackCategory;
                    feedbackActivity.onCategoryChanged();
                    return Unit.INSTANCE;
                }
        }
    }
}
