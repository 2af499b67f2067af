package alnetra.io.protocol;

/**
 * Adds line and device operations on top of raw command sending. Line indexes, values and all-line
 * states are plain ints.
 */
public interface IIOProtocol extends IProtocol {

    /**
     * Gets the state of all lines on the device
     *
     * @return input lines state
     */
    int GetAllLineStates();

    /**
     * Sets the states of all output lines on the device
     *
     * @param states the states to set the output lines
     */
    void SetAllOutputLineStates(int states);

    /**
     * Sets the state of an output line on the device
     *
     * @param line the line to set the state on
     * @param value the state to set
     */
    void SetOutputLineState(int line, int value);

    /**
     * Gets the state of a line on the device
     *
     * @param line the line to get the state on
     *
     * @return state of line
     */
    int GetLineState(int line);

    /**
     * Gets the name of the device
     *
     * @return the name of the device
     */
    String GetDeviceName();

    /**
     * Sets the name of the device
     *
     * @param name the name of the device
     */
    void SetDeviceName(String name);

    /**
     * Resets the device back to factory settings
     */
    Void ResetToFactoryDefaultSettings();

}
