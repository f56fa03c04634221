/*
 * Second ApiException2 subtype, taking a code and a detail like CodedError does.
 */
package app.account;

public final class CodedErrorVariant extends ApiException2 {
    public CodedErrorVariant(int i, String detail) {
        super(i, detail);
    }
}
