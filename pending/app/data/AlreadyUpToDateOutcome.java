/*
 * Stateless PlaylistApplyOutcome case, shared through the INSTANCE field.
 */
package app.data;

public final class AlreadyUpToDateOutcome extends PlaylistApplyOutcome {
    public static final AlreadyUpToDateOutcome INSTANCE = new AlreadyUpToDateOutcome();
}
