/*
 * Plain record of one I/O line, filled in by the constructor with no checks.
 */
package alnetra.io.device;

public class IOLine 
{
    public int LogicalNumber;
    public int IONumber;
    public IOType IOType;
    public IODirection IODirection;
    
    public IIOLineInterface _ioLineInterface;

    /**
     * Lines are either inputs or outputs, each stored with an integer code.
     */
    public enum IODirection {
        Input(1),
        Output(2);
        
        private final int value;

        private IODirection(int value) {
            this.value = value;
        }
    }
    
    public enum IOType {
        Digital,
        Analogue,
        Relay;
    }
    
    public IOLine(int LogicalNumber, int IONumber,IODirection ioDirection, IOType ioType,IIOLineInterface IOLineInterface) {

        this.LogicalNumber = LogicalNumber;
        this.IONumber = IONumber;
        // Here the unqualified names IODirection and IOType mean the fields, not the enum types
        // they share names with.
        IODirection = ioDirection;
        IOType = ioType;
        _ioLineInterface = IOLineInterface;
        
    }
    
}
