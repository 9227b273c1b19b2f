/*
 * Carries totals of files and bytes plus the scanned path nodes, starting empty.
 */
package app.icu;

import java.io.Serializable;

public class StatRecord implements Serializable {

	public long fileCount = 0;
	public long byteCount = 0;
	public PathNode [] nodes = new PathNode[0];
}
