/*
 * Stand-in for the Ethernet IO device, a host that is not rebuilt here. It plays one device on the
 * loopback address so the library's own code runs end to end: address 1, sixteen lines held as one
 * 16-bit state word and a name, answering the DCON-style ASCII commands from that state.
 *
 * Run it as: java stubs/DeviceStandIn.java [port]   (default 9500; 0 takes a free port)
 */

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class DeviceStandIn implements AutoCloseable {

    private static final String DEFAULT_NAME = "ED588";

    private final ServerSocket _server;
    private int _state = 0;
    private String _name = DEFAULT_NAME;

    /**
     * Starts listening on the loopback address and serves each client on a thread of its own
     * @param port port to listen on, 0 for a free one
     * @throws IOException when the port cannot be opened
     */
    public DeviceStandIn(int port) throws IOException {
        _server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(this::_acceptClients).start();
    }

    /**
     * Gets the port the stand-in listens on
     * @return the port
     */
    public int getPort() {
        return _server.getLocalPort();
    }

    /**
     * Stops accepting clients
     */
    @Override
    public void close() throws IOException {
        _server.close();
    }

    private void _acceptClients() {
        try {
            while (true) {
                Socket client = _server.accept();
                new Thread(() -> _serve(client)).start();
            }
        } catch (IOException closed) {
            // The server socket was closed.
        }
    }

    private void _serve(Socket client) {
        try (Socket socket = client) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            StringBuilder command = new StringBuilder();
            int b;
            while ((b = in.read()) != -1) {
                if (b != '\r') {
                    command.append((char) b);
                    continue;
                }
                String reply = answer(command.toString());
                command.setLength(0);
                if (reply != null) {
                    out.write((reply + "\r").getBytes("US-ASCII"));
                    out.flush();
                }
            }
        } catch (IOException ex) {
            // The client went away.
        }
    }

    /**
     * Computes the reply to one command, without its carriage return
     * @param command the command received
     * @return the reply, or null when the device gives none
     */
    synchronized String answer(String command) {
        // #** and ~** carry the address ** and so, like commands for another address, get no reply.
        if (command.length() >= 3 && !command.startsWith("01", 1)) {
            return null;
        }
        if (command.equals("@01")) {
            return ">" + String.format("%04X", _state);
        }
        if (command.matches("@01[0-9A-Fa-f]{4}")) {
            _state = Integer.parseInt(command.substring(3), 16);
            return ">";
        }
        if (command.matches("#011[0-9A-Fa-f]0[01]")) {
            int bit = 1 << Character.digit(command.charAt(4), 16);
            _state = command.endsWith("1") ? _state | bit : _state & ~bit;
            return ">";
        }
        if (command.equals("$01M")) {
            return "!01" + _name;
        }
        if (command.startsWith("~01O")) {
            _name = command.substring(4);
            return "!01";
        }
        if (command.equals("$01RS")) {
            _state = 0;
            _name = DEFAULT_NAME;
            return "!01";
        }
        return "?01";
    }

    public static void main(String[] args) throws IOException {
        DeviceStandIn device = new DeviceStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 9500);
        System.out.println("Device stand-in listening on port " + device.getPort());
    }
}
