/*
 * Maps a QR login state string to a label string resource and hands it to QrViewModel.setStatus.
 * Any other value, including null, sends 0.
 */
package app.login.cloud;

import com.melrelio.app.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Maps QR state constants to label resource IDs.
 */
public final class CloudQrStateLabelMapper implements Function1 {
    public final QrViewModel controller;

    public CloudQrStateLabelMapper(QrViewModel controller) {
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object p1) {
        String state = (String) p1;
        // Values are string resource ids; 0 means no label
        int labelRes;
        // Null is checked first so that it maps to 0 instead of throwing.
        if (state != null) {
            // Each hash constant selects one candidate name, and the equals call that follows
            // confirms it. An unrelated string with a matching hash therefore still falls through
            // to 0.
            int hash = state.hashCode();
            if (hash != -2094407002) {
                if (hash != -841995369) {
                    if (hash == 1012346580 && state.equals("WaitLogin")) {
                        labelRes = R.string.cloud_qr_waiting_label;
                    } else {
                        labelRes = 0;
                    }
                } else if (state.equals("QRCodeExpired")) {
                    labelRes = R.string.cloud_qr_expired;
                } else {
                    labelRes = 0;
                }
            } else if (state.equals("ScanSuccess")) {
                labelRes = R.string.cloud_qr_scanned;
            } else {
                labelRes = 0;
            }
        } else {
            labelRes = 0;
        }
        QrViewModel.setStatus(controller, labelRes);
        return Unit.INSTANCE;
    }
}
