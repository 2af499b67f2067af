package alnetra.io.device;

import alnetra.io.connection.IConnection;
import alnetra.io.protocol.ASCIIProtocol;
import alnetra.io.protocol.IIOProtocol;

import java.util.List;

/**
 * A device spoken to through IIOProtocol. Constructors that take no protocol default to
 * ASCIIProtocol with address 1.
 */
public class EDDevice extends Device<IConnection, IIOProtocol> {

    public List<IOLine> _ioLines;
    

    
    /**
     * 
     * Initializes a new instance of EDDevice class
     */
    public EDDevice() {
        // If no protocol is set, set the default to ASCII
        _protocol = new ASCIIProtocol();
    }

    /**
     * Initializes a new instance of EDDevice class
     * 
     * @param connection connection type to communicate over
     */
    public EDDevice(IConnection connection) {
        // Set after super, because Device(C) leaves the protocol null.
        super(connection);
        _protocol = new ASCIIProtocol();
    }

    /**
     * Initializes a new instance of EDDevice class
     *
     * @param connection connection type to communicate over
     * @param protocol protocol to communicate with the device
     */
    public EDDevice(IConnection connection, IIOProtocol protocol) {
        // The given protocol is kept as it is, even when null.
        super(connection, protocol);
     
    }
}
