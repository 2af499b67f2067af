/*
 * Callback that receives a line, its device and the change kind.
 */
package alnetra.io.device;

interface IOLineChanged 
{
    public void invoke(IOLine line, EDDevice Device, IOChangeTypes changeType);
}
