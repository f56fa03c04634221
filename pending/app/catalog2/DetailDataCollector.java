/*
 * Flow collector that copies each emitted MergedDetailChoices into the detail activity's episodes,
 * expanded and selectedId fields, then refreshes the play button and the resources.
 */
package app.catalog2;

import com.melrelio.app.ui.detail.MediaDetailActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class DetailDataCollector implements FlowCollector {
    public final MediaDetailActivity activity;

    public DetailDataCollector(MediaDetailActivity mediaDetailActivity) {
        this.activity = mediaDetailActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        MergedDetailChoices merged = (MergedDetailChoices) obj;
        List choices = merged.choices;
        MediaDetailActivity mediaDetailActivity = activity;
        mediaDetailActivity.episodes = choices;
        mediaDetailActivity.expanded = merged.showsSource;
        mediaDetailActivity.selectedId = merged.effectiveSelectedId;
        // Both refresh calls run after all three fields are set, so they see the new choices and
        // the new selection together.
        mediaDetailActivity.updatePlayButtonVisibility();
        mediaDetailActivity.refreshResources();
        return Unit.INSTANCE;
    }
}
