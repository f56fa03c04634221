/*
 * On every click, builds a new MultiMapper with argument 0 and passes it to the holder's update
 * method.
 */
package app.mediadetail;

public final class NewSessionClickListener implements android.view.View.OnClickListener {
    public final DownloadPicker holder;

    public NewSessionClickListener(DownloadPicker holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(android.view.View view) {
        MultiMapper mapper = new MultiMapper(0);
        holder.update(mapper);
    }
}
