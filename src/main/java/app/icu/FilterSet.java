/*
 * Holds a serializable file-selection pattern, with an empty pattern stored as null, and a
 * modification-time threshold.
 */
package app.icu;

import java.io.Serializable;

public class FilterSet implements Serializable {
    public String pattern = null;

    public long modifiedSince = -1;

    public FilterSet(String pattern)
    {
        this.pattern = pattern;
        if ((pattern != null) && (pattern.length() == 0))
        {
            this.pattern = null;
        }
    }
}
