// Stand-in for the LAN discovery of Emby and Jellyfin servers (not compiled into the app): a UDP responder on
// 127.0.0.1 that answers "who is EmbyServer?" and "who is JellyfinServer?" with the JSON a server sends back
// ({"Address","Id","Name"}) for the media server it is given. The app asks only 127.0.0.1 when the setting
// melrelio.discovery.port is set (README), so nothing is broadcast off this machine.
package standin.media;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Discovery implements AutoCloseable {
    private final MediaServer server;
    private DatagramSocket socket;
    /** The questions received, in order. */
    public final List<String> questions = Collections.synchronizedList(new ArrayList<>());

    public Discovery(MediaServer server) {
        this.server = server;
    }

    /** Listens on 127.0.0.1 at port (0: any free port) and returns the port. */
    public int start(int port) throws IOException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        Thread thread = new Thread(this::serve, "standin-discovery");
        thread.setDaemon(true);
        thread.start();
        return socket.getLocalPort();
    }

    public int port() {
        return socket.getLocalPort();
    }

    private void serve() {
        byte[] buffer = new byte[1024];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                String question = new String(packet.getData(), packet.getOffset(), packet.getLength(), StandardCharsets.UTF_8).trim();
                questions.add(question);
                if (!question.equalsIgnoreCase("who is EmbyServer?") && !question.equalsIgnoreCase("who is JellyfinServer?")) continue;
                JsonObject answer = new JsonObject();
                answer.addProperty("Address", server.baseUrl());
                answer.addProperty("Id", server.library.serverId);
                answer.addProperty("Name", server.library.serverName);
                byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
                socket.send(new DatagramPacket(bytes, bytes.length, packet.getSocketAddress()));
            } catch (SocketException e) {
                return;
            } catch (IOException e) {
                // a reply that can't be sent is dropped, as a server does
            }
        }
    }

    @Override
    public void close() {
        if (socket != null) socket.close();
    }
}
