/*
 * When invoked, passes the stored HomePanoramaAddition to the openAddition callback of the stored
 * NavigationTargets and returns Unit.
 */
package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ForwardRequestAction implements Function0 {
    public final NavigationTargets sender;
    public final HomePanoramaAddition request;

    public ForwardRequestAction(NavigationTargets navigationTargets, HomePanoramaAddition request) {
        this.sender = navigationTargets;
        this.request = request;
    }

    @Override
    public final Object invoke() {
        // The callback is read when the action runs, not at construction, so it uses whatever
        // openAddition holds at that moment.
        Function1 function1 = this.sender.openAddition;
        HomePanoramaAddition request = this.request;
        function1.invoke(request);
        return Unit.INSTANCE;
    }
}
