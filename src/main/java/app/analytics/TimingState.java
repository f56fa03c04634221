/*
 * Mutable per-timer record: the boolean flags and double fields start at Java defaults (false and
 * 0.0), pendingSeconds is a boxed Double that starts null, and only instanceId is fixed at
 * construction.
 */
package app.analytics;

public final class TimingState {
    public boolean active;
    public boolean reported;
    public boolean started;
    public double elapsedSeconds;
    public double lastSeconds;
    public Double pendingSeconds;
    public boolean stopped;
    public boolean ended;
    public final double instanceId;

    public TimingState(double d) {
        this.instanceId = d;
    }
}
