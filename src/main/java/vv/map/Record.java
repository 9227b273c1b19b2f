/*
 * Declares a file entry with a path, a name and a long date, each with get, set, isSet and unset
 * accessors so callers can tell an absent value from a present one.
 */
package vv.map;

public interface Record {

	public abstract String getFilePath(); 
	
	public abstract void setFilePath(String filePath);
	
	public abstract boolean isSetFilePath(); 

	public abstract void unsetFilePath(); 

	public abstract long getDate(); 
	
	public abstract void setDate(long date); 
	
	public abstract boolean isSetDate(); 
	
	public abstract void unsetDate(); 
	
	public abstract String getFileName(); 
	
	public abstract void setFileName(String fileName); 

	public abstract boolean isSetFileName(); 
	
	public abstract void unsetFileName(); 
}
