import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import alnetra.io.ED588;
import alnetra.io.connection.TCPConnection;
import alnetra.io.protocol.ASCIIProtocol;
import alnetra.io.protocol.IIOProtocol;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives an ED588 over a TCPConnection with the ASCIIProtocol, as a caller joins them, against the
 * device stand-in on a free port.
 */
public class ED588Test {

    private DeviceStandIn _standIn;
    private ED588 _device;

    @Before
    public void startStandIn() throws Exception {
        _standIn = new DeviceStandIn(0);
        // Only built here; each test calls Connect itself.
        _device = new ED588(new TCPConnection("localhost", _standIn.getPort()));
    }

    @After
    public void stopStandIn() throws Exception {
        // Runs even when a test never connected _device, as in the tests that use their own peer.
        _device.Disconnect();
        _standIn.close();
    }

    @Test
    public void connectsAndDisconnects() throws Exception {
        assertTrue(_device.Connect());
        assertTrue(_device.IsConnected());
        _device.Disconnect();
        assertFalse(_device.IsConnected());

        int freePort;
        // Binding and releasing a port leaves one with no listener, so Connect to it should fail.
        try (ServerSocket unused = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            freePort = unused.getLocalPort();
        }
        ED588 nobody = new ED588(new TCPConnection("localhost", freePort));
        assertFalse(nobody.Connect());
        assertFalse(nobody.IsConnected());
    }

    @Test
    public void sendsRawCommands() {
        try {
            _device.SendCommand("@01");
            fail("SendCommand before Connect must throw");
        } catch (NullPointerException ex) {
            assertEquals("Alnetra Device Not Connected", ex.getMessage());
        }
        assertTrue(_device.Connect());
        // "@01" plus four hex digits sets the state word to 0xA5C3 and gets ">", so the plain
        // "@01" read then returns ">A5C3".
        assertEquals(">", _device.SendCommand("@01A5C3"));
        assertEquals(">A5C3", _device.SendCommand("@01"));
        assertEquals("Invalid Command", _device.SendCommand("01"));
    }

    @Test
    public void swapsConnectionAndProtocolOnALiveDevice() throws Exception {
        try (DeviceStandIn second = new DeviceStandIn(0)) {
            assertTrue(_device.Connect());
            _device.SendCommand("@01000F");
            TCPConnection secondConnection = new TCPConnection("localhost", second.getPort());
            _device.setConnection(secondConnection);
            assertTrue(secondConnection.IsConnected());
            assertEquals(">0000", _device.SendCommand("@01"));

            _device.setProtocol(new ASCIIProtocol());
            assertEquals(">", _device.SendCommand("@01F000"));
            assertEquals(">F000", _device.SendCommand("@01"));
        }
    }

    @Test
    public void setsAndReadsAllLines() {
        assertTrue(_device.Connect());
        IIOProtocol io = _device.getProtocol();
        io.SetAllOutputLineStates(0x8421);
        assertEquals(0x8421, io.GetAllLineStates());
        assertEquals(1, io.GetLineState(5));
        assertEquals(0, io.GetLineState(6));
    }

    @Test
    public void switchesOneLineOnAndOff() {
        assertTrue(_device.Connect());
        IIOProtocol io = _device.getProtocol();
        io.SetOutputLineState(10, 1);
        assertEquals(1, io.GetLineState(10));
        assertEquals(0x0400, io.GetAllLineStates());
        io.SetOutputLineState(10, 0);
        assertEquals(0, io.GetLineState(10));
    }

    @Test
    public void setsAndReadsTheName() {
        assertTrue(_device.Connect());
        _device.getProtocol().SetDeviceName("Pump room");
        assertEquals("Pump room", _device.getProtocol().GetDeviceName());

        // A reply longer than 64 bytes comes back whole, and the next reply is its own.
        String longName = String.join("", Collections.nCopies(8, "Pump room "));
        // Eight copies of the ten-character "Pump room " make an 80-character name.
        _device.getProtocol().SetDeviceName(longName);
        assertEquals(longName, _device.getProtocol().GetDeviceName());
        // The name commands leave the state word alone, so it is still 0.
        assertEquals(">0000", _device.SendCommand("@01"));
    }

    @Test
    public void resetBringsLinesAndNameBackToDefaults() {
        assertTrue(_device.Connect());
        IIOProtocol io = _device.getProtocol();
        io.SetAllOutputLineStates(0xFFFF);
        io.SetDeviceName("Changed");
        io.ResetToFactoryDefaultSettings();
        assertEquals(0, io.GetAllLineStates());
        assertEquals("ED588", io.GetDeviceName());
    }

    @Test
    public void anErrorReplyThrows() {
        assertTrue(_device.Connect());
        try {
            _device.getProtocol().SetOutputLineState(16, 1);
            fail("A line the device does not have must throw");
        } catch (IllegalStateException ex) {
            assertEquals("?01", ex.getMessage());
        }
    }

    @Test
    public void writesANoResponseCommandWithoutWaitingForAReply() throws Exception {
        try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ED588 device = new ED588(new TCPConnection("localhost", peer.getLocalPort()));
            assertTrue(device.Connect());
            // The peer fails to read a command that never arrives, rather than hanging.
            try (Socket link = peer.accept()) {
                // A command that never arrives fails the read instead of blocking the test.
                link.setSoTimeout(2000);
                InputStream in = link.getInputStream();
                // "~**" gets no reply, so SendCommand returns null without reading. The bytes
                // still go out with their carriage return.
                assertNull(device.SendCommand("~**"));
                assertEquals("~**", _readCommand(in));

                // The reply is queued before "@01" is sent, and SendCommand still returns it
                // whole.
                link.getOutputStream().write(">0001\r".getBytes("US-ASCII"));
                assertEquals(">0001", device.SendCommand("@01"));
                assertEquals("@01", _readCommand(in));
            } finally {
                device.Disconnect();
            }
        }
    }

    @Test
    public void readsAReplySentInPiecesAndFailsWhenThePeerCloses() throws Exception {
        try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ED588 device = new ED588(new TCPConnection("localhost", peer.getLocalPort()));
            assertTrue(device.Connect());
            try (Socket link = peer.accept()) {
                // Sends the reply in two pieces 200 ms apart, then closes the link. The first
                // SendCommand must join the pieces up to the carriage return, and the second finds
                // the peer gone.
                new Thread(() -> {
                    try {
                        link.getOutputStream().write(">00".getBytes("US-ASCII"));
                        Thread.sleep(200);
                        link.getOutputStream().write("01\r".getBytes("US-ASCII"));
                        Thread.sleep(200);
                        link.close();
                    } catch (Exception ex) {
                        // The test's assertions show what did not arrive.
                    }
                }).start();
                assertEquals(">0001", device.SendCommand("@01"));
                assertEquals("No response received", device.SendCommand("@01"));
            } finally {
                device.Disconnect();
            }
        }
    }

    @Test
    public void waitsForAReplyOnlyAsLongAsTheConnectionTimeout() {
        TCPConnection connection = new TCPConnection("localhost", _standIn.getPort());
        connection.setTimeout(200);
        ED588 otherAddress = new ED588(connection, new ASCIIProtocol(2));
        assertTrue(otherAddress.Connect());
        long start = System.nanoTime();
        assertEquals("No response received", otherAddress.SendCommand("@02"));
        // The 2 s bound is ten times the timeout, so it fails only if the wait ignores it.
        assertTrue(System.nanoTime() - start < 2_000_000_000L);
        otherAddress.Disconnect();
    }

    private static String _readCommand(InputStream in) throws Exception {
        StringBuilder command = new StringBuilder();
        int b;
        // Stops at the carriage return, which is dropped, or at end of stream, returning whatever
        // arrived before it.
        while ((b = in.read()) != '\r' && b != -1) {
            command.append((char) b);
        }
        return command.toString();
    }
}
