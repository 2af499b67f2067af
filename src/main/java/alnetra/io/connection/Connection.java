/*
 * Base for connections that holds the read timeout and the two streams a subclass opens, and
 * routes Connect and Disconnect through IsConnected. The subclass hooks therefore run only when
 * the state would actually change.
 */
package alnetra.io.connection;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;

public abstract class Connection implements IConnection {
        
    /**
     * Read timeout in milliseconds. TCPConnection applies it only while connecting, so a later
     * change takes effect on the next connect.
     */
    protected int _timeout = 500;
    
    protected DataInputStream _streamIn;
    protected BufferedOutputStream _streamOut;
    
    
    /**
     * Connects to the device if not already connected.
     * 
     * @return True if connected, false if not
     */
    @Override
    public boolean Connect() {
        if (IsConnected()) {
            return true;
        }
        return _connect();
    }

    
    /**
     * Disconnects from the device if currently connected.
     */
    @Override
    public void Disconnect() {
        if (!IsConnected()) {
            return;
        }
        _disconnect();
    }
    
    @Override
    public abstract boolean IsConnected();
    
    
    @Override
    public int getTimeout() {
        return _timeout;
    }
    @Override
    public void setTimeout(int timeout) {
        _timeout = timeout;
    }
    
    @Override
    public DataInputStream getStreamIn() {
        return _streamIn;
    }
    
    @Override
    public BufferedOutputStream getStreamOut() {
        return _streamOut;
    }
    
    protected abstract boolean _connect();
    protected abstract void _disconnect();
}
