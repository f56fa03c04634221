/*
 * ApiException2 built from a bare code, with a shared instance using code 2.
 */
package app.account;

public final class Status2Error extends ApiException2 {
    public static final Status2Error instance = new Status2Error(2);

    public Status2Error(int i) {
        super(i);
    }
}
