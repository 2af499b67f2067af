/*
 * Opens a TCP socket to a host and port, then stores buffered output and data input streams in the
 * fields inherited from Connection. The base Connect and Disconnect methods check IsConnected
 * first. As a result, _connect runs only when no open socket exists, and _disconnect runs only on
 * an open one.
 */
package alnetra.io.connection;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TCPConnection extends Connection {

    public TCPConnection(String IP,int Port) {
        this.IP = IP;
        this.Port = Port;
    }
    
    public TCPConnection(String IP) {
        this.IP = IP;
        // Port 9500 is used when only the host is given.
        this.Port = 9500;
    }
    
    //obj to hold socket
    private Socket _socket = new Socket();
    public String IP;
    public int Port;

    @Override
    protected boolean _connect() {
        try {
            
            
            SocketAddress socketAddress = new InetSocketAddress(IP, Port);
            // A fresh socket is needed because a closed Java socket cannot be connected again.
            _socket = new Socket();

            // The connect attempt waits at most 3000 ms, separate from the read timeout set below.
            _socket.connect(socketAddress, 3000);
            // Each later read blocks at most the connection's timeout, then throws
            // SocketTimeoutException, which ASCIIProtocol turns into its no-response text.
            _socket.setSoTimeout(_timeout);
            
            if (_socket.isConnected()) {
                // The streams are created only after a successful connect, so they stay null on
                // failure.
                _streamOut = new BufferedOutputStream(_socket.getOutputStream());
                _streamIn = new DataInputStream(_socket.getInputStream());
                System.out.println("Connected!");
                return true;
            }
            System.out.println("Error connecting!");
            return false;
            

        } catch (IOException ex) {
            // Unknown hosts, refused connections and connect timeouts all arrive here as
            // IOException and are reported as false.
            Logger.getLogger(TCPConnection.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    @Override
    protected void _disconnect() {
        try {
            _streamIn.close();
            _streamOut.close();
            _streamIn = null;
            _streamOut = null;
            _socket.close();
            // With the socket null, IsConnected returns false until the next _connect.
            _socket = null;
            System.out.println("Disconnected");
            
        } catch (IOException ex) {
            Logger.getLogger(TCPConnection.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    @Override
    public boolean IsConnected() {
        if (_socket != null) {
            if (_socket.isConnected() & !_socket.isClosed()) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
