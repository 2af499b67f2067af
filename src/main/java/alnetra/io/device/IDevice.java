package alnetra.io.device;

import alnetra.io.connection.IConnection;
import alnetra.io.protocol.IProtocol;

/**
 * A device reached over connection C and spoken to with protocol P. Connect must run before
 * SendCommand so the protocol has streams.
 */
public interface IDevice<C extends IConnection, P extends IProtocol> {
    
    /**
     * Gets the connection object for the device
     * @return the connection object
     */
    C getConnection();
    
    /**
     * Gets the protocol object used for communicating with the device
     * @return the protocol object
     */
    P getProtocol();
    
    /**
     * Connects to device over the current set connection type
     * @return true if it successfully connects, false if not
     */
    boolean Connect();
    
    /**
     * Disconnects from the device's connection
     */
    void Disconnect();
    
    /**
     * Gets if connected to the device
     * @return true if connected, false if not
     */
    boolean IsConnected();
    
    /**
     * Sends a command to the device
     * @param command command to send to the device
     * @return the response back from the device
     */
    String SendCommand(String command);

}
