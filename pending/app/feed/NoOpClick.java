/*
 * Click listener whose only step reads ItemActionHolder.code into a discarded local.
 */
package app.feed;

import android.view.View;

public final class NoOpClick implements View.OnClickListener {

    public final void onClick(View view) {
        int code = ItemActionHolder.code;
    }
}
