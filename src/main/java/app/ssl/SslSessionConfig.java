package app.ssl;

import android.net.ssl.SSLSockets;

import javax.net.ssl.SSLSocket;

public abstract class SslSessionConfig {
  /**
   * Turns on TLS session ticket use for the given socket through Android's SSLSockets helper.
   */
  public static void enableSessionTickets(SSLSocket socket) {
    SSLSockets.setUseSessionTickets(socket, true);
  }
}
