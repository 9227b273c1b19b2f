/*
 * Joins the JAXB Element marker to the BackupSWClass properties for the root element.
 */
package vv.data;

public interface BackupSW
    extends javax.xml.bind.Element, BackupSWClass
{


}
