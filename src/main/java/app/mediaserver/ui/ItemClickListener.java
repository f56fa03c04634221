/*
 * Click listener fixed to one library section. On each click it fetches the adapter's
 * section-click callback and invokes it with that section.
 */
package app.mediaserver.ui;

import android.view.View;

import app.data.model.LibrarySection;

import kotlin.jvm.functions.Function1;

public final class ItemClickListener implements View.OnClickListener {

    public final HomeSectionAdapter adapter;
    public final LibrarySection item;

    public ItemClickListener(HomeSectionAdapter adapter, LibrarySection item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The callback is read on every click rather than captured at construction.
        Function1 function1 = adapter.getOnSectionClick();
        LibrarySection librarySection = this.item;
        function1.invoke(librarySection);
    }
}
