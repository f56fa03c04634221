/*
 * An immutable pair of the hasSwiped and hasShownPeek flags, with equality, hashing and a readable
 * toString over both.
 */
package app.home.pane;

public final class GuideState {
    public final boolean hasShownPeek;
    public final boolean hasSwiped;

    /**
     * Arguments come in the order hasSwiped then hasShownPeek, the reverse of the field
     * declarations.
     */
    public GuideState(boolean hasSwiped, boolean hasShownPeek) {
        this.hasSwiped = hasSwiped;
        this.hasShownPeek = hasShownPeek;
    }

    // Keeps the fields whose bit is set in keepMask (1 = hasSwiped, 2 = hasShownPeek); the others become true.
    public static GuideState copy(GuideState state, int keepMask) {
        // With keepMask 1 and state (false, false), hasSwiped stays false and hasShownPeek becomes
        // true, giving (false, true).
        boolean hasSwiped = (keepMask & 1) != 0 ? state.hasSwiped : true;
        boolean hasShownPeek = (keepMask & 2) != 0 ? state.hasShownPeek : true;
        return new GuideState(hasSwiped, hasShownPeek);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GuideState)) {
            return false;
        }
        GuideState guideState = (GuideState) other;
        if (this.hasSwiped != guideState.hasSwiped) {
            return false;
        }
        return this.hasShownPeek == guideState.hasShownPeek;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode is 1231 for true and 1237 for false, so (true, false) hashes to 1231 *
        // 31 + 1237 = 39398.
        return (Boolean.hashCode(this.hasSwiped) * 31) + Boolean.hashCode(this.hasShownPeek);
    }

    @Override
    public final String toString() {
        return "GuideState(hasSwiped=" + this.hasSwiped + ", hasShownPeek=" + this.hasShownPeek + ")";
    }
}
