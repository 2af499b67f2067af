/*
 * Declares operations on a device's I/O lines. Its list field is implicitly static, so every
 * implementer shares that one list.
 */
package alnetra.io.device;

import java.util.ArrayList;
import java.util.List;

public interface IIOLineInterface {
    
    List<IOLine> IOLines = new ArrayList<IOLine>();
    
    void getAllLineStates();
    
    void setLineState(IOLine line, int state);
    
    void getAllInputLowLatchedStatus();
    void getAllInputHighLatchedStatus();
}
