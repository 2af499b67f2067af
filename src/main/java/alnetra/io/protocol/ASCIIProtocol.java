package alnetra.io.protocol;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * ASCII command protocol. Each command is sent ending in a carriage return, and one reply is read
 * back, except for the commands without a response (#** and ~**).
 */
public class ASCIIProtocol extends Protocol implements IIOProtocol {

    public ASCIIProtocol(int address) {
        this.Address = address;
    }

    public ASCIIProtocol() {

    }
    /**
     * Device address, 1 unless passed to the constructor.
     */
    public int Address = 1;
    String[] _commandsWithoutResponse = new String[]{"#**", "~**"};

    public boolean CommandHasNoResponse(String command) {
        if (Arrays.asList(_commandsWithoutResponse).contains(command)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected String _sendCommand(String command) {

        boolean noResponse = CommandHasNoResponse(command);
        //validate the command
        if (!command.startsWith("@") && !command.startsWith("%") && !command.startsWith("#") && !command.startsWith("$") && !command.startsWith("~")) {
            // Commands must start with @, %, #, $ or ~. Anything else gets this text back and
            // nothing is sent.
            return "Invalid Command";
        }

        System.out.println("TX: " + command);
        // The carriage return marks the end of the command on the wire.
        command += "\r";
        // Encoded with the platform default charset.
        byte[] commandBytes = command.getBytes();

        try {
            _streamOut.write(commandBytes);
            // Flush so the buffered command goes out before the code waits on the reply.
            _streamOut.flush();

        } catch (IOException ex) {
            // A failed write is logged, and no reply is awaited for the unsent command.
            Logger.getLogger(ASCIIProtocol.class.getName()).log(Level.SEVERE, null, ex);
            return "No response received";
        }

        // A command without a response is written like any other, but no reply is read.
        if (noResponse) {
            return null;
        }

        try {
            //Create a byte array to save the data in to
            byte[] buffer = new byte[64];

            int bytes = 0; // bytes read so far

            // Read from the InputStream until the reply's terminating carriage return arrives
            do {
                if (bytes == buffer.length) {
                    buffer = Arrays.copyOf(buffer, bytes * 2);
                }
                int read = _streamIn.read(buffer, bytes, buffer.length - bytes);
                if (read < 0) {
                    throw new EOFException("Stream closed before the reply ended");
                }
                bytes += read;
            } while (buffer[bytes - 1] != '\r');

            // Drop the trailing terminator character
            String readMessage = new String(buffer, 0, bytes);
            // Drops the final terminator character, so 5 bytes read give a 4-character reply.
            readMessage = readMessage.substring(0, readMessage.length() - 1);
            System.out.println("RX: " + readMessage);
            return readMessage;

        } catch (IOException ex) {
            // This also covers read timeouts and a closed stream, so a silent device gives this text
            // rather than an exception.
            return "No response received";
        }

    }

    @Override
    public int GetAllLineStates() {
        return Integer.parseInt(_request("@", "", ">"), 16);
    }

    @Override
    public void SetAllOutputLineStates(int states) {
        _request("@", String.format("%04X", states), ">");
    }

    @Override
    public void SetOutputLineState(int line, int value) {
        _request("#", "1" + String.format("%X", line) + (value != 0 ? "01" : "00"), ">");
    }

    @Override
    public int GetLineState(int line) {
        return (GetAllLineStates() >> line) & 1;
    }

    @Override
    public String GetDeviceName() {
        // The reply repeats the two address digits before the name.
        return _request("$", "M", "!").substring(2);
    }

    @Override
    public void SetDeviceName(String name) {
        _request("~", "O" + name, "!");
    }

    @Override
    public Void ResetToFactoryDefaultSettings() {
        _request("$", "RS", "!");
        return null;
    }

    /**
     * Sends a command to this protocol's address and checks the first character of its reply
     *
     * @param start the command's leading character
     * @param rest what follows the address in the command
     * @param expected the first character of a successful reply
     * @return the reply after its first character
     */
    private String _request(String start, String rest, String expected) {
        String response = SendCommand(start + String.format("%02X", Address) + rest);
        if (!response.startsWith(expected)) {
            // The device's ?AA, or the no-response text
            throw new IllegalStateException(response);
        }
        return response.substring(1);
    }

}
