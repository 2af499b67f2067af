/*
 * Empty class that declares no fields, constructors or methods.
 */
package alnetra.io;

public class ED527 {

}
