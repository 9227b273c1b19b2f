package app.common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarException;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * Reads the entries of a jar archive and offers a java.io.File
 * like view of them: isDirectory, listChildren, entry sizes and times.
 */

public class JarReader {
    // Instance data
    private Vector 	entries = new Vector();
    String  path = null;
    ZipFile	zipFile = null;
    Logger	logger = Logger.getLogger("vv.backupsw");

/**
 * constructor: opens file and saves entries
 */
    public JarReader(String filename) throws ZipException,
	  	    FileNotFoundException,NullPointerException,IOException {
        // entries is filled once here and never re-read from the archive.
        this.path = filename;
        

        // handle case where the jar archive doesn't exist
        File test = new File(filename);
        // A missing archive is not an error. The reader keeps zipFile null and no entries, so
        // lookups find nothing, "" still counts as a directory, and readEntryContent returns null.
        if (!test.exists()) {
            return;
        }
        
        // open
        zipFile = new ZipFile(filename);
        // copy entries
        Enumeration savedZipEntries = zipFile.entries();
        ZipEntry newEntry;
        while (savedZipEntries.hasMoreElements()) {
            newEntry = (ZipEntry) savedZipEntries.nextElement();
            entries.addElement(newEntry);
        }
    }
    
    public String getPath() {
        return path;
    }
    
    public Vector getEntries() {
        return entries;
    }
   
/**
  *  read entry content as byte[] given the absolute name
  * @param absoluteName name of entry with jar prefix
  */            
    public byte[] readEntryBytes(String absoluteName)
            throws Exception {
        // Takes a name such as "file:/a/b.jar!/vv/doc/x.html" and reads the part after "jar!/".
        String relativeName = stripJarPrefix(absoluteName);
        return readEntryContent(relativeName);
    }

   /**
    * strip off prefix and jar file name, reduce it to a relative name.
    * @param String absoluteName
    * @return String strippedName
    */
    public static String stripJarPrefix(String absoluteName) {
        String relativeName = absoluteName;
        
        // name will look like
        // "???/xx.jar!/vv/doc/releaseNotes.html"
        // want to strip off the last part
        int jarNameEnd = relativeName.lastIndexOf("jar!");
        // "jar!" must start after index 2 and leave room for "jar!/"; e.g. "/a/b.jar!/vv/x.html"
        // gives "vv/x.html". Any other name is returned unchanged.
        if (jarNameEnd>2 && 
            jarNameEnd <= relativeName.length() - 5) {
            relativeName = relativeName.substring(jarNameEnd+5);
        }
        return relativeName;
    }
    
   /**
    * get the jar file part.
    * @param absoluteName full name with prefix and path in jar
    * @return path to jar file
    */
    public static String jarFilePath (String absoluteName) {
        String path = absoluteName;
        // strip a "jar:" prefix
        if (path.startsWith("jar:"))  {
            path = path.substring("jar:".length());
        }
        // should look like this after the "file:" prefix
        // .../xx.jar!/vv/doc/releaseNotes.html
        // want to strip off the last part
        if (!path.startsWith("file:")) {
            // Names without a "file:" prefix, once an optional "jar:" is removed, are returned as
            // they are.
            return path;
        }
        path = path.substring("file:".length());
        int jarNameEnd = path.lastIndexOf("jar!");
        // When no "jar!" is found (index -1), or it is too close to the start, the result is an
        // empty string.
        if (jarNameEnd<=2 || 
            jarNameEnd>path.length() - 2) {
            return "";
        }
        // Keeps everything up to and including "jar"; e.g. "jar:file:/a/b.jar!/vv/x.html" gives
        // "/a/b.jar".
        path = path.substring(0,jarNameEnd+3);
        return path;
    }

   /**
    * entry must be a file or a directory to return true 
    * @param relativeName
    * @return boolean indication
    */
    public boolean hasEntry (String relativeName) {
   	    // True for an exact entry, or for a directory implied by deeper entry names.
   	    if (findEntry(relativeName)!=null) {
   	        return true;
   	    }
   	    return isDirectory(relativeName);
    }
    
   /**
    * search for a named entry.
    * @param relativeName
    * @return the entry we found or null
    */
    private ZipEntry findEntry (String relativeName) {
        ZipEntry entry = null;
        boolean  found = false;
        ZipEntry newEntry;
        // Linear scan with an exact, case-sensitive name comparison; the first match wins.
        for (int e=0; e<entries.size(); e++) {
            newEntry = (ZipEntry) entries.elementAt(e);
            if (newEntry.getName().equals(relativeName)) {
                found = true;
                entry = newEntry;
                break;
            }
        }
        if (!found) {
            return null;
        }
        return entry;
    }

/**
  *  read entry content as byte[]
  * @param relativeName name of the entry
  */
    public byte[] readEntryContent (String relativeName)
            throws Exception {
        byte[] buffer = null;
        try {
            // find the entry
            ZipEntry entry = findEntry(relativeName);
            // Missing entries, empty entries and read errors all end in the catch blocks below, so
            // callers get null rather than an exception.
            if (entry==null) {
                throw new Exception("entry not found, " + relativeName);
            }
            
            // read the contents; the entry stream is closed however the read ends
            try (InputStream inStream = zipFile.getInputStream(entry)) {
        	byte [] inBuffer = new byte[8192];
        	ByteArrayOutputStream out = 
    	        new ByteArrayOutputStream(2048);
        	out.reset();
        	int count = 0;
        	while ((count = inStream.read(inBuffer, 0, inBuffer.length)) 
        	        != -1) {
                	out.write(inBuffer, 0, count);
        	}
        	buffer = out.toByteArray();
        	
            // empty check
        	if (out.size()==0) {
                String errorMsg = "Could not read jar entry " +
                    relativeName;
                throw new Exception(errorMsg);
        	}
            return buffer;	    
            }
        } 
        catch (JarException e) {
            // Logger.throwing logs at FINER, so these failures do not show at default log levels.
            logger.throwing("JarReader","readEntryContent",e);
        } 
        catch (FileNotFoundException e) {
            logger.throwing("JarReader", "readEntryContent", e);
        }
        catch (IOException e) {
            logger.throwing("JarReader","readEntryContent",e);
        }
        catch (Exception e) {
            logger.throwing("JarReader","readEntryContent",e);
        }
        return null;
    }
    
 /** 
  * Given a jar file name, locate it
  * first check current directory,
  * if not find it in the java class path
  * @param jarFileName
  * @return path to file
  */
    public static String locateJarFile (final String jarFileName)
            throws Exception {
        // checks current directory
        File testFile = new File(jarFileName);
        // Search order is the name as given, then user.dir, then each class path element; the
        // first hit wins.
        if (testFile.exists()) {
            return testFile.getAbsolutePath();
        }
        
        // check in user.dir
        String homeDir = System.getProperty("user.dir");
        if (homeDir!=null) {
            String testName = homeDir + File.separator + jarFileName;
            File homeFile = new File(testName);
            if (homeFile.exists()) {
                return homeFile.getAbsolutePath();
            }             
        }
        
        // search java.class.path for the jar file	
        String classPath = System.getProperty("java.class.path", "");
        StringTokenizer paths = new StringTokenizer(classPath, 
                File.pathSeparator);
        File test;
        while (paths.hasMoreTokens()) {
            
            String next = paths.nextToken();
            
            // try this as full file path
            test = new File(next);
            // File.equals compares path names, not files, so a class path element must be spelled
            // exactly like jarFileName to match here.
            if (test.equals(testFile)) {
                return next;
            }
            
            // not a full path or match for the file, try this as directory
            if (!test.isDirectory()) {
                continue;
            }
            File [] files = test.listFiles();
            for (int f=0; f<files.length; f++) {
                if (files[f].getName().equals(jarFileName)) {
                    // Returns the class path directory joined with the name, which may be
                    // relative.
                    return next + File.separator + jarFileName;
                }
            }
        }
        
        // Failure to find the jar is reported by exception, never by null.
        throw new Exception("could not find the jar file " + jarFileName);
    }

   /**
    * find the entry which has the matching name and if its a file
    * or a directory.  If there is no exact match, see if it looks
    * like a directory.
    * @param relativeName
    * @return boolean value
    */
    public boolean isDirectory (String relativeName) {
        // The empty name is the archive root and always a directory.
        if (relativeName.equals("")) {
            return true;
        }
        ZipEntry entry = findEntry (relativeName);
        // An exact entry match counts as a file. Directories are asked for without a trailing
        // slash and are recognised from the entries below them.
        if (entry != null) {
            return false;
        }
        // there is no exact entry match,
        // look for an entry that lies below this directory
        for (int e=0; e<entries.size(); e++) {
            entry = (ZipEntry) entries.elementAt(e);
            String testName = entry.getName();
            File test = new File(testName);
            test = test.getParentFile();
            boolean isAtom = false;
            // go up through the file part of this entry
            // looking for an entry that matches our directory name
            while (!isAtom && test!=null) {
                String dirPath = test.getPath();
                // File paths use the platform separator, so backslashes become '/' to compare with
                // jar entry names.
                dirPath = dirPath.replace('\\','/');
                if (dirPath.equals(relativeName)){
                    isAtom = true;
                }
                test = test.getParentFile();
            }
            if (isAtom) {
                return true;
            }
        }
        return false;
    }
 
   /**
    * return the file length.
    * @param relativeName
    * @return long value
    */
    public long getEntrySize (String relativeName) {
        ZipEntry entry = findEntry(relativeName);
        if (entry==null) {
            return 0;
        }
	    // ZipEntry.getSize is -1 when the size is unknown; a missing entry gives 0.
	    return entry.getSize(); 
    }



   /**
    * list the children of a named directory.
    * brute force routine: look at all the entries and find they
    * are "under the named directory".
    * @param relativeName directory name
    * @return list of names
    */
    public String[] listChildren(String relativeName) {
        Vector children = new Vector();
        // Returns null, not an empty array, for a name that is not a directory.
        if (!isDirectory(relativeName)) {
            return null;
        }
        File test;
        ZipEntry entry = null;
        // go through all the entries and
        // find the ones that are "under" us -- in a hierarchical sense
        for (int e=0; e<entries.size(); e++) {
            // Each entry is climbed toward the root, and the component just below relativeName is
            // the child. E.g. entries "vv/doc/a.html" and "vv/images/icon.gif" give ["doc",
            // "images"] for "vv"; repeats are dropped.
            entry = (ZipEntry) entries.elementAt(e);
            String testName = entry.getName();
            if (!testName.equals(relativeName)) {
                File newFile = new File(testName);
                testName = entry.getName();
                test = newFile.getParentFile();
                // root directory is a special case
                if (relativeName.equals("") && test==null) {
                    // A top-level entry under the root is added directly, without the duplicate
                    // check used below.
                    children.addElement(newFile.getName());
                    continue;
                }
                // go up through the file part of this entry
                // looking for an entry that matches our directory
                while (test!=null) {
                    String dirPath = test.getPath();
                    dirPath = dirPath.replace('\\','/');
                    if (dirPath.equals(relativeName) &&
                        !children.contains
                            (newFile.getName())) {
                        children.addElement(newFile.getName());
                        break;
                    }
                    // we dont match, try going up again
                    newFile = test;
                    test = test.getParentFile();
                    // corner-case -- matching root directory
                    if (relativeName.equals("") &&
                            test==null && !children.contains
                                (newFile.getName())) {
                        // For the root, the topmost component is the child, e.g. "vv" from
                        // "vv/doc/a.html".
                        children.addElement(newFile.getName());
                        break;
                    }
                }
            }
        }
        // convert to String[]
        String[] kids = new String[children.size()];
        for (int c=0; c<children.size(); c++) {
            kids[c] = (String)children.elementAt(c);
        }
        return kids;
    }

   /**
    * list filtered child entries using a filename filter
    * @param relativeName
    * @param filter
    * @return list of filtered entries
    */
    public String[] listByNameFilter 
	        (String relativeName, FilenameFilter filter) {
        Vector filtered = new Vector();
        if (!isDirectory(relativeName)) {
            return null;
        }
        // go through all the entries and
        // find the ones that are "under" us
        String[] children = listChildren(relativeName);
        for (int c=0; c<children.length; c++) {
            // The filter gets a File made from relativeName as the directory, plus the bare child
            // name.
            if (filter.accept(new File(relativeName), children[c])) {
                filtered.addElement(children[c]);
            }
        }
        // copy to String[]
        String[] filteredNames = new String[filtered.size()];
        for (int f=0; f<filtered.size(); f++) {
            filteredNames[f] = (String)filtered.elementAt(f);
        }
        return filteredNames;
    }

   /**
    * list child entries using a FileFilter.
    * @param relativeName
    * @param filter
    * @return list of filtered entries
    */
    public String[] listByFileFilter 
	        (String relativeName, FileFilter filter) {
        Vector filtered = new Vector();
        if (!isDirectory(relativeName)) {
            return null;
        }
        // go through all the entries and
        // find the ones that are "under" us
        // -- be wary when using paths for filtering
        String[] children = listChildren(relativeName);
        for (int e=0; e<children.length; e++) {
            // This File holds only the child's name, not its path in the jar, so filters that
            // query the file system look relative to the working directory.
            File entryFile = new File(children[e]);
            if (filter.accept(entryFile)) {
                filtered.addElement(children[e]);
            }
        }
        // copy to String[]
        String[] filteredNames = new String[filtered.size()];
        for (int f=0; f<filtered.size(); f++) {
            filteredNames[f] = (String)filtered.elementAt(f);
        }
        return filteredNames;
    }


  /**
    * set the time of a file entry
    * @param relativeName
    * @param time
   */
    public void setEntryTime(String relativeName, long time) { 
        if (isDirectory(relativeName)) {
            return;            
        }
        ZipEntry entry = findEntry(relativeName);
        if (entry==null) {
            return;
        }
        // Only the ZipEntry held in entries changes; nothing is written to the archive.
        entry.setTime(time);
    }
 
  /**
    * get the time of a file entry, 0 for a directory or a missing entry
    * @param relativeName
    * @return time
    */

   public long getEntryTime(String relativeName) { 
        // Directories, including "" and names implied by deeper entries, report 0.
        if (isDirectory(relativeName)) {
            return 0;            
        }
        ZipEntry entry = findEntry(relativeName);
        if (entry==null) {
            return 0;
        }
        
        // ZipEntry.getTime returns -1 when the archive stores no time.
        return entry.getTime();
    }


	/**
	 * allows caller to read data stream for entry name;
	 * 
	 * @param relativeName
	 * @return stream of the entry content
	 * @throws IOException
	 */
	public InputStream openEntryStream(String relativeName)
			throws IOException {
		InputStream stream = null;
		try {
			// validate
			if (isDirectory(relativeName)) {
				// Directories have no content, so they are refused with an IOException.
				throw new IOException("entry is a directory, "
						+ relativeName);
			}
                        
			// retrieve the stream
			ZipEntry entry = findEntry(relativeName);
			if (entry == null) {
				throw new IOException("entry not found, " + relativeName);
			}
		
			// The caller owns the returned stream and must close it.
			stream = zipFile.getInputStream(entry);
		} catch (ZipException e) {
			// ZipException and IllegalStateException (closed archive) are rethrown as IOException,
			// so callers handle one type.
			throw new IOException(e.getMessage());
		} catch (IllegalStateException e) {
			throw new IOException(e.getMessage());
		}
		return stream;
	}
}
