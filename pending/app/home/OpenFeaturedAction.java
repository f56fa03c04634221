/*
 * When invoked, asks the view model to update its preferences with a PlayerCallback3 built from
 * the value 1 and the stored category, then returns Unit.
 */
package app.home;

import com.melrelio.app.ui.player.PlayerCallback3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenFeaturedAction implements Function0 {
    public final ContentCategory category;
    public final HomePanoramaViewModel host;

    public OpenFeaturedAction(ContentCategory contentCategory, HomePanoramaViewModel homePanoramaViewModel) {
        this.category = contentCategory;
        this.host = homePanoramaViewModel;
    }

    @Override
    public final Object invoke() {
        HomePanoramaViewModel homePanoramaViewModel = this.host;
        ContentCategory contentCategory = this.category;
        // The constant 1 is passed as given, and the category is the one supplied at construction.
        homePanoramaViewModel.updatePreferences(new PlayerCallback3(1, contentCategory));
        return Unit.INSTANCE;
    }
}
