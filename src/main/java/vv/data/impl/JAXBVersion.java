/*
 * Holds the version string referenced by the data classes' version field.
 */
package vv.data.impl;

public class JAXBVersion {

    public final static String version = "1.0.1";

}
