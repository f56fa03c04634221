package app.mediaserver.ui;

import android.view.View;

import app.data.model.LibrarySection;

import kotlin.jvm.functions.Function1;

/**
 * The item is fixed at construction. The callback is read from the adapter on each click, so a
 * replaced handler is used.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final HomeSectionAdapter state;
    public final LibrarySection item;

    public ItemClickListener(HomeSectionAdapter state, LibrarySection item) {
        this.state = state;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        Function1 function1 = state.getOnSectionClick();
        LibrarySection librarySection = this.item;
        function1.invoke(librarySection);
    }
}
