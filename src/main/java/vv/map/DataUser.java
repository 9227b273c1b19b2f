/*
 * Declares a named data user that holds an untyped list reached through getArchive, with read,
 * test and clear accessors.
 */
package vv.map;

import java.util.List;

public interface DataUser {

	public abstract List getArchive(); 

	public abstract boolean isSetArchive(); 

	public abstract void unsetArchive(); 

	public abstract String getName(); 

	public abstract void setName(String name); 

	public abstract boolean isSetName(); 

	public abstract void unsetName(); 
}
