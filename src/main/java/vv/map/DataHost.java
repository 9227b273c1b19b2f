/*
 * Declares a named data host that holds a list of data users, with read, test and clear accessors
 * for both.
 */
package vv.map;

import java.util.List;

public interface DataHost {
	
	public abstract List getDataUser(); 
	
	public abstract boolean isSetDataUser(); 

	public abstract void unsetDataUser(); 

	public abstract String getName(); 

	public abstract void setName(String name);

	public abstract boolean isSetName(); 

	public abstract void unsetName(); 
}
