/*
 * Switches the view model to the FILES scope, then selects the captured item's account by its id,
 * and returns Unit. The scope is set before the selection.
 */
package app.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowFilesTabAction implements Function0 {
   public final MediaSearchViewModel viewModel;
   public final AccountItem item;

   public ShowFilesTabAction(MediaSearchViewModel viewModel, AccountItem item) {
      this.viewModel = viewModel;
      this.item = item;
   }

   @Override
   public final Object invoke() {
      this.viewModel.setMode(SearchScope.FILES);
      this.viewModel.selectAccount(this.item.account.id);
      return Unit.INSTANCE;
   }
}
