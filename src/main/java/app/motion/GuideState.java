/*
 * Immutable pair of flags recording whether the user has swiped and whether the peek hint has been
 * shown. It offers a masked copy helper and value equality on both flags.
 */
package app.motion;

public final class GuideState {
    public final boolean hasSwiped;
    public final boolean hasShownPeek;

    public GuideState(boolean hasSwiped, boolean hasShownPeek) {
        this.hasSwiped = hasSwiped;
        this.hasShownPeek = hasShownPeek;
    }

    // Bits set in mask keep the current value; cleared bits become true.
    public static GuideState copyDefault(GuideState guideState, int mask) {
        // For example, mask 1 keeps hasSwiped and sets hasShownPeek to true, mask 0 gives (true,
        // true), and mask 3 copies both flags unchanged.
        boolean hasSwiped = (mask & 1) != 0 ? guideState.hasSwiped : true;
        boolean hasShownPeek = (mask & 2) != 0 ? guideState.hasShownPeek : true;
        guideState.getClass();
        return new GuideState(hasSwiped, hasShownPeek);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GuideState)) {
            return false;
        }
        GuideState guideState = (GuideState) obj;
        if (this.hasSwiped != guideState.hasSwiped) {
            return false;
        }
        return this.hasShownPeek == guideState.hasShownPeek;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Computes hasSwiped*31 + hasShownPeek over Boolean hashes, which stays consistent with
        // equals because it compares exactly these two flags.
        return Boolean.hashCode(this.hasShownPeek) + (Boolean.hashCode(this.hasSwiped) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "GuideState(hasSwiped=" + this.hasSwiped + ", hasShownPeek=" + this.hasShownPeek + ")";
    }
}
