package alnetra.io.protocol;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;

/**
 * Holds the streams and guards SendCommand. Subclasses implement only _sendCommand, which can rely
 * on _streamOut being set.
 */
public abstract class Protocol implements IProtocol {

    protected DataInputStream _streamIn;
    protected BufferedOutputStream _streamOut;
    
    /**
     * Sets the stream to read data from
     * @param streamIn stream to read data from
     */
    @Override
    public void SetStreamIn(DataInputStream streamIn)
    {
        _streamIn = streamIn;
    }
    
    /**
     * Sets the stream to write data to
     * @param streamOut stream to write to
     */
    @Override
    public void SetStreamOut(BufferedOutputStream streamOut)
    {
        _streamOut = streamOut;
    }
    
    /**
     * Sends an IO command to the device
     *
     * @param command ASCII command to send to the device
     * @return Response from the device
     */
    @Override
    public String SendCommand(String command)
    {
        // Only the output stream is checked. Device.Disconnect nulls both streams, so this catches
        // use after disconnect.
        if(_streamOut == null)
        {
            throw new NullPointerException("Alnetra Device Not Connected");
        }
        return _sendCommand(command);
    }
    
    
    /**
     * Called only with a non-null _streamOut. Its return value is passed back unchanged.
     */
    protected abstract String _sendCommand(String command);
}
