package alnetra.io.protocol;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * ASCII command protocol. Each command is sent ending in a carriage return, and one reply is read
 * back, but for the commands without a response (#** and ~**).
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
        List<String> noResponse = Arrays.asList(_commandsWithoutResponse);

        if (noResponse.contains(command)) {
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
        byte[] arrayOfByte = command.getBytes();

        try {
            _streamOut.write(arrayOfByte);
            // Flush so the buffered command goes out before the code waits on the reply.
            _streamOut.flush();

        } catch (IOException ex) {
            // A failed write is only logged, and the reply is still awaited.
            Logger.getLogger(ASCIIProtocol.class.getName()).log(Level.SEVERE, null, ex);
        }

        // A command without a response is written like any other, but no reply is read.
        if (noResponse) {
            return null;
        }

        try {
            //Create a byte array to save the data in to
            byte[] buffer = new byte[64];

            // A single read call takes whatever has arrived, up to 64 bytes.
            int bytes; // bytes returned from read()

            // Read from the InputStream
            bytes = _streamIn.read(buffer);

            // Drop the trailing terminator character
            String readMessage = new String(buffer, 0, bytes);
            // Drops the final terminator character, so 5 bytes read give a 4-character reply.
            readMessage = readMessage.substring(0, readMessage.length() - 1);
            System.out.println("RX: " + readMessage);
            return readMessage;

        } catch (IOException ex) {
            // This also covers read timeouts, so a silent device gives this text rather than an
            // exception.
            return "No response received";
        }

    }

    @Override
    public int GetAllLineStates() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void SetAllOutputLineStates(int states) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void SetOutputLineState(int line, int value) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int GetLineState(int line) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String GetDeviceName() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void SetDeviceName(String name) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Void ResetToFactoryDefaultSettings() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
