/*
 * Keeps a single final reference to a CloudQrLoginPanel so the panel can be passed around as one
 * object.
 */
package app.login.cloud;

import com.melrelio.app.ui.cloudlogin.CloudQrLoginPanel;

/**
 * Holder for the CloudQrLoginPanel instance.
 */
public final class CloudQrLoginPanelHolder {
    public final CloudQrLoginPanel panel;

    public CloudQrLoginPanelHolder(CloudQrLoginPanel panel) {
        this.panel = panel;
    }
}
