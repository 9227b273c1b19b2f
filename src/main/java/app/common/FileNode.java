/*
 * Presents an entry inside a jar as a file-like node. The constructors reduce any given path to a
 * relative name with no jar prefix, and each question about type, size, time, children or content
 * is passed with that name to the JarReader obtained from FileSystemProvider when the node is
 * built. A java.io.File made from the same name serves only for name, parent, path and hash code,
 * so it never touches the disk. Several answers are fixed constants rather than lookups, such as
 * exists, canRead and isWritable returning true.
 */
package app.common;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * File-like tree node whose entries are served by a JarReader.
 */
public class FileNode {
    /**
     * Relative entry name with no leading slash and no jar prefix; it is the key passed to every
     * JarReader call and the value of toString and getCanonicalPath.
     */
    private String path;    // Relative name
    /**
     * Used only for string work on the name (getName, getParent, getFilePath, hashCode); e.g. path
     * a/b/c.txt gives name c.txt and parent a/b.
     */
    private File file;       // Relative path file to user.dir
    private JarReader jarReader;

    public FileNode(String pathName) {
        initPath(pathName);
    }

    /**
     * Joins with a slash, so a root parent whose path is empty yields /child, which initPath then
     * reduces to child.
     */
    public FileNode(FileNode parent, String child) {
        initPath(parent.getPath() + "/" + child);
    }

    public FileNode(String parent, String child) {
        initPath(parent + "/" + child);
    }

    private void initPath(String pathName) {

        // Examples: /a/b becomes a/b and a lone / becomes the empty root name; a path without a
        // leading slash passes through unchanged to stripJarPrefix.
        if(pathName.startsWith("/") && pathName.length() > 1)
            pathName = pathName.substring( 1 );
        else if(pathName.equals( "/" )) // Root
            pathName = "";              
        path = JarReader.stripJarPrefix( pathName );
        file = new File( path );

        // A failure is only printed, and jarReader then stays null.
        try {
            jarReader = FileSystemProvider.getJarReader(); 
        } catch (Exception ex) {
            System.err.println( ex.getMessage() );
            ex.printStackTrace();
        }
    }

    public int hashCode()
    {
        // The hash follows the File built from the relative name, so two nodes for the same name
        // hash alike.
        return file.hashCode();
    }

    public String toString()
    {
        return path;
    }

    public boolean canRead() {
        return true;
    }

    public boolean isEmbedded() {
        return false;   
    }

    public int compareWith( String otherFile )
    {
        // The other name gets only the jar-prefix removal, not the leading-slash removal of
        // initPath, and is then compared lexicographically with this node's path; 0 means the same
        // name.
        String otherPath = JarReader.stripJarPrefix( otherFile );
        return path.compareTo( otherPath );
    }

    public boolean delete() {
        return jarReader.hasEntry( path );
    }

    public File getFile()
    {
        return null;
    }

    public String getPath() {
        return path;
    }

    /**
     * Local file for this node; not available here.
     * @return null
     * @throws java.io.IOException
     */
    public File getLocalFile() throws IOException
    {
        return null;
    }

    public String getCanonicalPath() throws IOException {
        return path;
    }

    public String getName() {
        return file.getName();
    }

    public String getParent() {
        return file.getParent();
    }

    public String getFilePath() {
        return file.getPath();   
    }

    public boolean exists() {
        return true;
    }

    public boolean isDirectory() {
        return jarReader.isDirectory( path );
    }


    public boolean isFile() {
        // Anything the reader does not report as a directory counts as a file.
        return !jarReader.isDirectory( path );
    }

    public long length() {
        return jarReader.getEntrySize( path );
    }

    public String[] list() {
        return jarReader.listChildren( path );
    }

    public String[] listNames(FilenameFilter filter) {
        return jarReader.listByNameFilter( path, filter );
    }

    public String[] listNames(FileFilter filter) {
        return jarReader.listByFileFilter( path, filter );
    }

    /**
     * Each File is built from a child name exactly as listChildren returns it, not joined to this
     * node's path, and a null list gives null rather than an empty array.
     */
    public File[] listFiles() {

        String names[] = list();
        if( names == null )
            return null;
        File[] files = new File[names.length];
        for( int j = 0; j < names.length; j++ )
        {
           files[j] = new File( names[j] );
        }
        return files;
    }

    /**
     * Same conversion as listFiles(), applied to the names the FileFilter selects.
     */
    public File[] listFiles( FileFilter filter ) {
        String names[] = listNames( filter );
        if( names == null )
            return null;
        File[] files = new File[names.length];
        for( int j = 0; j < names.length; j++ )
        {
           files[j] = new File( names[j] );
        }
        return files;
    }

    /**
     * Same conversion as listFiles(), applied to the names the FilenameFilter selects.
     */
    public File[] listFiles( FilenameFilter filter ) {
        String names[] = listNames( filter );
        if( names == null )
            return null;
        File[] files = new File[names.length];
        for( int j = 0; j < names.length; j++ )
        {
           files[j] = new File( names[j] );
        }
        return files;
    }

    public boolean isArchive() {
        return false;
    }

    public boolean isSpecial() {
        return false;
    }

    public boolean isAncestorOf(File ancestor) {
        return false;
    }

   
    public void setLastModified( long newTime) {
        jarReader.setEntryTime( path, newTime );
    }

    public long getLastModified() {
        return jarReader.getEntryTime( path );
    }

        public boolean isWritable()
        {
      return true;
        }

    public URL toUrl() throws MalformedURLException {
        return null;
    }

    public InputStream openStream() throws IOException {
        return jarReader.openEntryStream( path );
    }

    public boolean isSupported()
    {
        return true;
    }
}
