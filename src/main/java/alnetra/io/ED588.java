package alnetra.io;

import alnetra.io.connection.IConnection;
import alnetra.io.device.EDDevice;
import alnetra.io.protocol.IIOProtocol;

/**
 * Adds nothing to EDDevice. Each constructor forwards to the matching EDDevice one, so the
 * no-argument and connection-only forms get an ASCIIProtocol.
 */
public class ED588 extends EDDevice {
    
    /**
     * Initializes a new instance of ED588 class 
     */
    public ED588() {

    }
    
    /**
     * Initializes a new instance of ED588 class 
     * @param connection connection type to communicate over
     */
    public ED588(IConnection connection) {
        super(connection);
    }
    
    /**
     * Initializes a new instance of ED588 class 
     * @param connection connection type to communicate over
     * @param protocol protocol to communicate with the device
     */
    public ED588(IConnection connection, IIOProtocol protocol) {
        super(connection,protocol);
    }
    
}
