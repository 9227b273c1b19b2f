/*
 * Serializable record describing one file-system entry, returned across RMI by the provider; its
 * ordering, equality and string form are all taken from the path field.
 */
package app.icu;

import java.io.Serializable;

import javax.swing.ImageIcon;

public class PathNode implements Serializable, Comparable {

    public String name = null;

    public String displayName = null;

    public String extension = null;

    public String path = null;

    public String type = null;

    public boolean hidden = false;

    public long size = 0;

    public long modified = 0;

    public byte[] iconBytes = null;

    /** PathNode icon for UI */
    public ImageIcon icon = null;

    public boolean directory = false;

    public boolean root = false;

    public boolean drive = false;

    public boolean computer = false;

    public boolean readable = false;

    public String parentPath = null;

    public int compareTo(Object obj)
    {
        PathNode other = (PathNode)obj;
        // Orders entries lexicographically by path, so "/a/b" sorts before "/a/c"; a null other,
        // or one with a null path, compares as equal.
        return ((other == null) || (other.path == null)) ? 0 : this.path.compareTo(other.path);
    }

    public boolean equals(Object obj)
    {
        PathNode other = (PathNode)obj;
        // Equal only when the paths match; a null argument gives false, and a non-PathNode
        // argument fails the cast.
        return (other != null) && this.path.equals(other.path);
    }

    public String toString()
    {
        return path;
    }
}
