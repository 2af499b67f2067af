package alnetra.io.device;

import alnetra.io.connection.IConnection;
import alnetra.io.protocol.IProtocol;

/**
 * Pairs a connection with a protocol. The protocol opens nothing itself and only sees the streams
 * copied from the connection in Connect.
 */
public abstract class Device<C extends IConnection, P extends IProtocol> implements IDevice<C, P> {

    /**
     * Either field may be null after the one-argument constructors. Connect then throws
     * NullPointerException on a null connection, and SendCommand on a null protocol.
     */
    C _connection;
    P _protocol;

    /**
     * Initializes a new instance of Device class
     */
    public Device() {

    }

    /**
     * Initializes a new instance of Device class
     * @param connection connection type to communicate over
     */
    public Device(C connection) {
        _connection = connection;
    }

    /**
     * Initializes a new instance of Device class
     * @param protocol protocol to communicate with the device
     */
    public Device(P protocol) {
        _protocol = protocol;
    }

    /**
     * Initializes a new instance of Device class
     *
     * @param connection connection type to communicate over
     * @param protocol protocol to communicate with the device
     */
    public Device(C connection, P protocol) {
        _connection = connection;
        _protocol = protocol;
    }

    /**
     * Connects to device over the current set connection type
     * @return true if it successfully connects, false if not
     */
    @Override
    public boolean Connect() {
        // Streams are copied even when Connect fails, so the protocol may be handed null streams.
        boolean connected = _connection.Connect();

        //Set the streams for the protocol
        _protocol.SetStreamIn(_connection.getStreamIn());
        _protocol.SetStreamOut(_connection.getStreamOut());
        return connected;
    }

    /**
     * Disconnects from the device's connection
     */
    @Override
    public void Disconnect() {
        // With its streams cleared, the protocol throws on a later SendCommand rather than writing
        // to a closed stream.
        _connection.Disconnect();

        //Clear the streams for the protocol
        _protocol.SetStreamIn(null);
        _protocol.SetStreamOut(null);
    }

    /**
     * Gets if connected to the device
     * @return true if connected, false if not
     */
    @Override
    public boolean IsConnected() {
        return _connection.IsConnected();
    }

    /**
     * Sends a command to the device
     * @param command command to send to the device
     * @return the response back from the device
     */
    @Override
    public String SendCommand(String command)
    {
        // With a Protocol subclass, this throws NullPointerException when no output stream is set.
        return _protocol.SendCommand(command);
    }

    /**
     * Gets the connection object
     * @return the connection object
     */
    @Override
    public C getConnection() {
        return _connection;
    }

    /**
     * Updates the connection object, reconnecting if currently connected
     * @param newCon the new connection object
     */
    public void setConnection(C newCon) {
        // Swapping while connected closes the old link, then connects the new one so the protocol
        // gets fresh streams. The result of that Connect is not checked.
        if (_connection != null && _connection.IsConnected()) {
            Disconnect();
            _connection = newCon;
            Connect();
        } else {
            // When not connected, the new connection is only stored; Connect must be called to
            // open it.
            _connection = newCon;
        }
    }

    /**
     * Gets the protocol object used for communicating with the device
     * @return the protocol object
     */
    @Override
    public P getProtocol() {
        return _protocol;
    }

    /**
     * Updates the protocol object used for communicating with the device
     * @param newProtocol the new protocol object
     */
    public void setProtocol(P newProtocol) {
        _protocol = newProtocol;
        //Simple reconnect to reset the protocols streams
        if (_connection != null && _connection.IsConnected()) {
            Connect();
        }
    }

}
