package alnetra.io.connection;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;

/**
 * A link to a device. Device.Connect hands getStreamIn and getStreamOut to its protocol right
 * after Connect, even when Connect fails, so both may be null.
 */
public interface IConnection {
    
     /**
     * Connects to the device.
     * 
     * @return True if connection was successful, false if not
     */
    boolean Connect();

    /**
     * Disconnects from the specified connection.
     */
    void Disconnect();
    
    /**
     * Returns if a connection to the device has been made.
     * 
     * @return If connected == true
     */
    public boolean IsConnected();
    
    /**
     * Gets the timeout for the connection, used when receiving response from the protocol
     * @return timeout in milliseconds
     */
    public int getTimeout();
    
    /**
     * Sets the timeout for the connection, used when receiving response from the protocol
     * @param timeout timeout in milliseconds
     */
    public void setTimeout(int timeout);
    
    /**
     * Gets the stream out, used to send data
     * @return the output stream
     */
    BufferedOutputStream getStreamOut();
    
    /**
     * Gets the stream in, used to receive data
     * @return the input stream
     */
    DataInputStream getStreamIn();

}
