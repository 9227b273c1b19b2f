/*
 * Declares an archive with a file name and a list of records, each with accessors to read, test
 * and clear it.
 */
package vv.map;

import java.util.List;

public interface Archive {
	
	public abstract String getArchiveFileName(); 

	public abstract void setArchiveFileName(String archiveFileName); 

	public abstract boolean isSetArchiveFileName(); 

	public abstract void unsetArchiveFileName(); 

	public abstract List getRecord();

	public abstract boolean isSetRecord(); 
	
	
	public abstract void unsetRecord(); 
}
