/*
 * One holder type with two unrelated shapes: row views (layout, image, text), or a database with a
 * DateConverter and an insert adapter. Readers must cast each field according to which constructor
 * ran.
 */
package app.data.queries;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrelio.app.data.database.MediaLibraryDatabase_Impl;

import app.data.access.DateConverter;

public final class ItemViewHolder {
    public final Object root;
    public final Object callback;
    public final Object converter;

    public ItemViewHolder(LinearLayout linearLayout, ImageView imageView, TextView textView) {
        this.root = linearLayout;
        this.callback = imageView;
        this.converter = textView;
    }

    public ItemViewHolder(MediaLibraryDatabase_Impl mediaLibraryDatabase_Impl) {
        this.converter = new DateConverter();
        this.root = mediaLibraryDatabase_Impl;
        // The adapter is created last, after converter and root are set, because it receives this.
        this.callback = new LibraryScanFolderInsertAdapter(this);
    }
}
