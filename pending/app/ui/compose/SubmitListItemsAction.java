/*
 * Action that calls onSubmit with the stored label and the subtitleTrackNames list of the stored
 * DetailResourceInfo.
 */
package app.ui.compose;

import java.util.List;

import app.mediadetail.DetailResourceInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SubmitListItemsAction implements Function0 {
    public final Function2 onSubmit;
    public final String label;
    public final DetailResourceInfo info;

    public SubmitListItemsAction(Function2 onSubmit, String label, DetailResourceInfo info) {
        this.onSubmit = onSubmit;
        this.label = label;
        this.info = info;
    }

    @Override
    public final Object invoke() {
        // The list is read at invoke time, so a later replacement of the field is picked up.
        List tracks = this.info.subtitleTrackNames;
        this.onSubmit.invoke(this.label, tracks);
        return Unit.INSTANCE;
    }
}
