package app.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.media.model.TextFields;

/**
 * Row holder of a section list: content is the section the row shows now, set on bind and read
 * by the row's click listeners when the click happens (null while nothing is bound).
 */
public class ItemHolder extends RecyclerView.ViewHolder {

    public TextFields content;

    public ItemHolder(View itemView) {
        super(itemView);
    }
}
