/*
 * When invoked, wraps the stored library row and replace flag in a ToggleSelectedIdLambda and
 * hands it to the view model's updatePreferences, then returns Unit.
 */
package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaunchPageAction implements Function0 {
    public final HomePanoramaViewModel host;
    public final HomePanoramaLibraryRow library;
    /**
     * Passed through unchanged as the lambda's second argument.
     */
    public final boolean replace;

    public LaunchPageAction(HomePanoramaViewModel homePanoramaViewModel, HomePanoramaLibraryRow library, boolean replace) {
        this.host = homePanoramaViewModel;
        this.library = library;
        this.replace = replace;
    }

    @Override
    public final Object invoke() {
        ToggleSelectedIdLambda lambda = new ToggleSelectedIdLambda(this.library, this.replace);
        this.host.updatePreferences(lambda);
        return Unit.INSTANCE;
    }
}
