/*
 * Click listener bound to one position of a DownloadPicker. It clears the picker's selection and
 * reports that position through onRefresh, but only when enabled is false.
 */
package app.mediadetail;

public final class RefreshClickListener implements android.view.View.OnClickListener {
    public final boolean enabled;
    public final DownloadPicker holder;
    public final int position;

    public RefreshClickListener(boolean enabled, DownloadPicker holder, int position) {
        this.enabled = enabled;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(android.view.View view) {
        if (!enabled) {
            DownloadPicker picker = this.holder;
            // The selection is cleared before the callback runs, so onRefresh sees an empty
            // selectedItems.
            picker.selectedItems.clear();
            picker.callback.onRefresh(position);
        }
    }
}
