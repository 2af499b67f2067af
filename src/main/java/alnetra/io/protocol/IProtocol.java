package alnetra.io.protocol;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;

/**
 * Streams are given to the protocol rather than opened by it. SendCommand needs both of them set
 * first.
 */
public interface IProtocol {
    
    /**
     * Sets the stream to read data from
     * @param streamIn stream to read data from
     */
    void SetStreamIn(DataInputStream streamIn);
    
    /**
     * Sets the stream to write data to
     * @param streamOut stream to write to
     */
    void SetStreamOut(BufferedOutputStream streamOut);
    
    /**
     * Sends an IO command to the device
     *
     * @param command ASCII command to send to the device
     * @return Response from the device
     */
    String SendCommand(String command);
}
