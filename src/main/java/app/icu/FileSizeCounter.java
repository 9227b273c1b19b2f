package app.icu;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Logger;

import app.common.InterruptState;

/**
* Return the total size of a file or directory
*/
public class FileSizeCounter {
    long totalBytes;
    long fileCount;
    boolean stopped = false;
    Logger logger = Logger.getLogger("vv.backupsw");
    InterruptState monitor;
    
    /**
    * Calculate the total bytes and recursively for the directories.
    * Paths whose absolute and canonical forms differ are skipped to prevent link cycles
    * @param paths         Top-level files or directories
    * @param totalBytes    The total size of all the files and directories
    * @param fileCount     The number of files and directories
    * @param monitor       Tells whether the count has been interrupted
    */
    public void measure(Vector paths, long totalBytes[], long fileCount[], InterruptState monitor) throws Exception {
        // Both arrays are out-parameters. Only index 0 is written, and only after the whole walk
        // finishes.
        if (paths == null || paths.size() == 0 || totalBytes == null || fileCount == null || 
            totalBytes.length == 0 || fileCount.length == 0) {

            logger.severe("Method arguments are not set properly");
            throw new Exception("Bad arguments");
        }
        this.monitor = monitor;
        this.totalBytes = 0;
        this.fileCount = 0;
        for (Iterator it = paths.iterator(); it.hasNext(); ) {
            File nextFile = new File((String)it.next());

            try {
                // A path whose canonical form differs from its absolute form, or that cannot be
                // canonicalized, is neither sized nor counted, so linked directories are never
                // entered.
                if (!nextFile.getAbsolutePath().equals(nextFile.getCanonicalPath())) {
                    continue;
                }
            }
            catch (IOException ex) {
                continue;
            }
            if (nextFile.isDirectory()) {
                measureFiles(nextFile.listFiles());
            }
            else {
                this.totalBytes += nextFile.length();
            }
            // Directories count as entries too: a directory holding two files adds 3.
            this.fileCount++;
            // The flag is checked only after each top-level entry. Throwing here leaves the out
            // arrays unchanged.
            if (monitor.isInterrupted()) {
                throw new Exception("interrupted");
            }
        }
        totalBytes[0] = this.totalBytes;
        fileCount[0] = this.fileCount;
    }
    
    /**
    * Process the contents of a directory, adding to the total file size and total number of files
    * @param files         Files or directories
    */
    void measureFiles(File []files) {
        // listFiles() returns null for a directory that cannot be read
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {

            try {
                if (!files[i].getAbsolutePath().equals(files[i].getCanonicalPath())) {
                    continue;
                }
            }
            catch (IOException ex) {
                continue;
            }
            if (files[i].isDirectory()) {
                measureFiles(files[i].listFiles());
            }
            else {
                totalBytes += files[i].length();
            }
            fileCount++;
            // This ends only the current level. Each enclosing level sees the same flag after its
            // call returns and stops as well.
            if (monitor.isInterrupted()) {
                break;
            }
        }
    }
}
