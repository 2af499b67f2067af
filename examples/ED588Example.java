/*
 * Connects an ED588 over TCP and talks to it. Start the device stand-in first
 * (java stubs/DeviceStandIn.java 9500), build with mvn package or mvn test, then run:
 *
 *   java -cp target/classes examples/ED588Example.java [host] [port]
 */

import alnetra.io.ED588;
import alnetra.io.connection.TCPConnection;
import alnetra.io.protocol.IIOProtocol;

public class ED588Example {

    public static void main(String[] args) {
        String host = args.length > 0 ? args[0] : "localhost";
        // A port that is not a number throws NumberFormatException before anything connects.
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 9500;

        ED588 device = new ED588(new TCPConnection(host, port));
        // Connect reports failure by returning false rather than throwing.
        if (!device.Connect()) {
            System.out.println("Could not connect to " + host + ":" + port);
            return;
        }
        System.out.println("Reply to @01: " + device.SendCommand("@01"));

        IIOProtocol io = device.getProtocol();
        io.SetOutputLineState(2, 1);
        System.out.println("Line 2 set on");
        System.out.println("All lines: " + String.format("%04X", io.GetAllLineStates()));
        System.out.println("Line 2: " + io.GetLineState(2));
        System.out.println("Name: " + io.GetDeviceName());
        io.SetDeviceName("Example");
        System.out.println("Name after setting it: " + io.GetDeviceName());
        device.Disconnect();
    }
}
