/*
 * Turns a QR login state string into a status string resource id and hands it to the QrViewModel
 * through setStatus. Any state other than the three named ones sends 0.
 */
package app.login.cloud;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Maps QR state strings to status resource IDs.
 */
public final class CloudQrStateStringMapper implements Function1 {
    public final QrViewModel controller;

    public CloudQrStateStringMapper(QrViewModel controller) {
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object p1) {
        String state = (String) p1;
        // Values are string resource ids; 0 means no status
        int statusRes;
        // A null state throws NullPointerException here, because a switch on a String dereferences
        // it. Only the three exact, case-sensitive names get a nonzero id.
        switch (state) {
            case "WaitLogin":
                statusRes = 2131886141;
                break;
            case "ScanSuccess":
                statusRes = 2131886216;
                break;
            case "QRCodeExpired":
                statusRes = 2131886215;
                break;
            default:
                statusRes = 0;
                break;
        }
        QrViewModel.setStatus(controller, statusRes);
        return Unit.INSTANCE;
    }
}
