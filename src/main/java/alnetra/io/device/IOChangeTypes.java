/*
 * Kinds of change a line can report, each with an integer code.
 */
package alnetra.io.device;

enum IOChangeTypes {
    NoChange(0),
    RisingEdge(1),
    FallingEdge(2),
    Latched(7);
 
    private final int value;
 
    private IOChangeTypes(int value) {
        this.value = value;
    }    
}
