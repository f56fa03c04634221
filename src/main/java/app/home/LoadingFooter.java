/*
 * Home list row for the loading footer, holding a single flag for whether an error occurred.
 * Equality, hash and the text form all depend on that flag alone, so two footers with the same
 * flag are interchangeable.
 */
package app.home;

public final class LoadingFooter implements HomeListItem {
    public final boolean hasError;

    public LoadingFooter(boolean hasError) {
        this.hasError = hasError;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadingFooter)) {
            return false;
        }
        LoadingFooter loadingFooter = (LoadingFooter) obj;
        return this.hasError == loadingFooter.hasError;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: equal footers share the flag and therefore the hash.
        return Boolean.hashCode(this.hasError);
    }

    @Override
    public final String toString() {
        return "Footer(hasError=" + this.hasError + ")";
    }
}
