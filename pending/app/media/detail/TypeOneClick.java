/*
 * Click listener that hands a fresh ActionEventB built with 0 to the owner's dispatch each time it
 * is clicked.
 */
package app.media.detail;

import android.view.View;

public final class TypeOneClick implements View.OnClickListener {
   public final DetailController owner;

   public TypeOneClick(DetailController owner) {
      super();
      this.owner = owner;
   }

   public final void onClick(View view) {
      ActionEventB event = new ActionEventB(0);
      this.owner.dispatch(event);
   }
}
