/*
 * Click listener that sends a new ActionEventA built with 0 to the owner's dispatch on every
 * click.
 */
package app.media.detail;

import android.view.View;

public final class TypeZeroClick implements View.OnClickListener {
   public final DetailController owner;

   public TypeZeroClick(DetailController owner) {
      super();
      this.owner = owner;
   }

   public final void onClick(View view) {
      ActionEventA event = new ActionEventA(0);
      this.owner.dispatch(event);
   }
}
