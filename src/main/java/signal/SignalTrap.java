package signal;

import sun.misc.Signal;
import sun.misc.SignalHandler;

/**
 * Installing this handler replaces the signal's default action with a no-op.
 */
public final class SignalTrap implements SignalHandler {

    // Signals are received and ignored.
    @Override
    public final void handle(Signal signal) {
    }
}
