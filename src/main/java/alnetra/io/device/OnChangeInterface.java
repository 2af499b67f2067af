/*
 * Single-method callback that receives only an I/O line.
 */
package alnetra.io.device;

interface OnChangeInterface 
{
    public void invoke(IOLine line);
}
