/*
 * ApiException2 subtype carrying a numeric code and a detail message.
 */
package app.account;

public final class CodedError extends ApiException2 {
    public CodedError(int i, String detail) {
        super(i, detail);
    }
}
