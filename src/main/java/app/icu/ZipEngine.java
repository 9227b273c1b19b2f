/*
 * Runs a zip backup for one profile. It validates the source and destination selections, counts
 * the source files, and gathers statistics from existing archives unless a full backup is asked
 * for. It then has the source provider build a zip archive, copies that archive into the
 * destination directory over byte channels, and updates the destination's archive map. The engine
 * passes itself to provider calls as the handler; transferDone and transferFailed decrement
 * pendingTransfers and set transferStatus, which transferFile waits on. While busy, a watcher
 * thread cancels the source provider once the interrupt state is set. Progress reaches
 * IndexListeners, with the last progressReserve percent kept for the transfer.
 */
package app.icu;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

import javax.swing.event.EventListenerList;

import app.common.AppProperties;
import app.common.InterruptState;
import app.common.LoggingTask;
import app.common.Util;

public class ZipEngine extends java.rmi.server.UnicastRemoteObject 
  implements Unreferenced, TransferHandler, Serializable {

  /**
   * Created lazily by addProgressEventListener; until then fireProgress does nothing.
   */
  private transient EventListenerList progressListeners = null;

  transient Logger logger = Logger.getLogger("vv.backupsw");
  transient SourceSession source;
  transient DestinationHandler destination;
  transient InterruptState monitor;
  /**
   * True only while executeZipBackup runs; volatile because the watcher thread reads it to know
   * when to exit.
   */
  transient volatile boolean busy = false;
  transient int retryCount = 0;
  transient int[] indexTable = new int[10000];
  transient FileSystemService sourceProvider, destinationProvider;
  transient String destinationDir;
  transient ReadableByteChannel inputChannel = null;
  transient WritableByteChannel outputChannel = null;
  transient ReadRetryPrompt handler;
  transient StatRecord stats;
  transient String [] selectedPaths;
  /**
   * Percent of the bar held back for the transfer: archive building maps onto 0 to 90, and 100 is
   * sent once the archive map is updated.
   */
  transient int progressReserve = 10;
  transient boolean fullBackup = false;
  /**
   * Read from the read.lock property in the constructor and again at each executeZipBackup, so a
   * property change applies to the next run.
   */
  transient boolean readLock = true;

  static final int STATE_OK = 1, STATE_FAILED = 2;
  /**
   * Set to 2 before each file copy; each completion callback takes one off, and transferFile waits
   * for it to reach zero.
   */
  AtomicInteger pendingTransfers = new AtomicInteger();
  /**
   * Holds STATE_OK or STATE_FAILED, whichever callback ran last.
   */
  int transferStatus = 0;

  transient ByteBuffer buffer = null;

  /**
   * With a null source or destination it returns early, leaving the providers and the buffer
   * unset.
   */
  public ZipEngine(SourceSession source, DestinationHandler destination, boolean fullBackup) 
    throws java.rmi.RemoteException {
    this.fullBackup = fullBackup;
    logger.info("Source " + source);
    logger.info("Destination " + destination);
    if(fullBackup)
      logger.info("Taking full backup");
    if(source == null || destination == null) return;
    this.source = source;
    this.destination = destination;
    long freeMemSize = java.lang.Runtime.getRuntime().freeMemory();
    // Capped at 100000 bytes and shrunk only when free memory is lower; with 64 MB free the buffer
    // is 100000 bytes.
    buffer = ByteBuffer.allocate((int) Math.min(100000, freeMemSize));
    if(buffer == null){
      String msg = "Could not allocate buffer memory, free memory size is " 
        + freeMemSize;
      logger.severe(msg);
      throw new RemoteException(msg);
    }
    readLock = Util.getBooleanProperty(AppProperties.getInstance(), "read.lock");
  }

  /**
   * Any failed check, provider error or empty source is logged or shown and ends the run normally;
   * BackupException is thrown only on interruption.
   */
  public void executeZipBackup(InterruptState monitor, ReadRetryPrompt handler) 
    throws BackupException, TransferException {
    this.monitor = monitor;
    this.handler = handler;
    readLock = Util.getBooleanProperty(AppProperties.getInstance(), "read.lock");

    sourceProvider = source.getProvider();
    destinationProvider = destination.getProvider();
    String [] sourcePaths = null;

    try{
      sourcePaths = sourceProvider.getSelectedPaths();
      String[] destRootPaths = destinationProvider.getSelectedPaths();
  
      if(sourcePaths == null || sourcePaths.length == 0){
        AppController.showError("Please select a Source path");
        return;
      }else if(destRootPaths == null || destRootPaths.length == 0){
        AppController.showError("Please select a Destination path");
        return;
      }else{
        // check if any of the src paths are ancestor of the dest path
        for(int iSrcPathChecked = 0; iSrcPathChecked < sourcePaths.length; 
            iSrcPathChecked++){
          // Each source path is checked only against the first destination root.
          if(destinationProvider.isAncestor(sourcePaths[iSrcPathChecked], 
                                            destRootPaths[0])){
            AppController.showError("Source path cannot be an ancestor of" + 
                                    " the destination path: " +  
                                    "\n" + sourcePaths[iSrcPathChecked] + 
                                    ", " + destRootPaths[0]);
            return;
          }
        }
      }
      // adjust the separator characters when the two ends differ
      char sourceSeparatorChar = sourceProvider.getSeparatorChar();
      char destinationSeparatorChar = destinationProvider.getSeparatorChar();
      // Substitution is set only when one side uses a backslash: a backslash source with a slash
      // destination maps source backslashes to slashes, and the reverse case changes the
      // destination provider; two different non-backslash separators are left alone.
      if(sourceSeparatorChar != destinationSeparatorChar){
        if(sourceSeparatorChar == '\\')
          sourceProvider.setSeparatorSubstitution(true, '\\', destinationSeparatorChar);
        else if(destinationSeparatorChar == '\\')
          destinationProvider.setSeparatorSubstitution(true, '\\', sourceSeparatorChar);
      }
    }catch(ProviderException pe){
      logger.severe("Received exception while getting root paths, " + 
                    pe.getMessage());
      return;
    }catch(RemoteException re){  
      logger.severe("Received remote exception while getting root paths, " + 
                    re.getMessage());
      return;
    }
    logger.info("Backup starting");
    if(source.getPattern() != null)
      logger.info("Using source file selection pattern " + source.getPattern());
    if(destination.getPattern() != null)
      logger.info("Using destination file selection pattern " + destination.getPattern());

    // task that logs progress messages while we are waiting
    TimerTask logTask = new LoggingTask("Building file list ...");
    Timer progressTimer = new Timer();
    // Logs the waiting message at once and then every 60 seconds until cancelled; Timer.cancel has
    // no effect when called again, so the repeated cancels below are harmless.
    progressTimer.schedule(logTask, 0, 60000);

    busy = true;
    try{
      //try counting files and abort if none found, before running the algorithm,
      // so we can show why it was aborted
      try{
        // For interruptability, until the run ends
        Thread cancelWatcher = new Thread(new Runnable(){
          InterruptState interruptState;
          { interruptState = monitor; }
          // Synchronized only so that wait(1000) holds this runnable's monitor; it acts as a
          // one-second poll that exits when busy turns false and otherwise calls cancel once after
          // an interrupt.
          public synchronized void run(){
            try{
              do{
                wait(1000);
                if(! busy)
                  return;
              }while(! interruptState.isInterrupted());
              sourceProvider.cancel(); 
            }catch(InterruptedException ie){
            }catch(java.rmi.RemoteException re){
            }
          }
        });
        cancelWatcher.start();
        sourceProvider.reload();
        destinationProvider.reload();
        logger.info("Building file list ...");
        stats = sourceProvider.getStat();
        if(monitor.isInterrupted()){
          throw new BackupException();
        }
        progressTimer.cancel();

        NumberFormat formatter = NumberFormat.getNumberInstance();
        formatter.setGroupingUsed(true);
        logger.info(formatter.format(stats.fileCount) + " files, " + 
                    formatter.format(stats.byteCount) + " bytes");
        selectedPaths = sourceProvider.getSelectedPaths();
      }catch(Exception e){
        progressTimer.cancel();
        logger.severe("Received error when checking files, " + e.getMessage());
        return;
      }
      progressTimer.cancel();
      // Zero files or zero bytes end the run before any archive is built; the finally block still
      // clears busy.
      if(stats.fileCount == 0){
        logger.info("Backup is done, no source files");
        return;
      }else if(stats.byteCount == 0){
        logger.info("Backup is done, no data in files");
        return;
      }
      if(monitor.isInterrupted())
        throw new BackupException();
      try{
        sourceProvider.reload();
        destinationProvider.reload();
      }catch(ProviderException pe){
        logger.severe("Reload provider exception, " + pe.getMessage());
        return;
      }catch(java.rmi.RemoteException re){  
        logger.severe("Received remote exception while reloading root paths, " + 
                      re.getMessage());
        return;
      }
      logger.info("Backup zip archive is located at " + destination.getFilePath());
      try{
        String destDir = destination.getFilePath();
        // The destination path must both exist and be a directory before anything is written.
        if(! destinationProvider.exists(destDir)){
          logger.severe("Destination directory " + destDir + 
                        " does not exist");
          return;
        }else if(! destinationProvider.isDirectory(destDir)){
          logger.severe("Destination directory not writable: " + 
                        destDir);
          return;
        }else{
          destinationDir = destDir;
        }
        // Built here, so its timestamp is the moment the archive step starts.
        String archiveName = buildArchiveName();
        // collect statistics on existing archive
        if(! fullBackup){
          logger.info("Collecting file information ...");
          // stats is replaced by the provider's result against existing archives with the same
          // prefix; when it reports zero files, archiveFiles logs that everything is up to date
          // and builds nothing.
          stats = destinationProvider.getZipArchiveStat(stats, buildArchivePrefix());
        }
        archiveFiles(stats, archiveName);
        // if interrupted, raise exception
        if(monitor.isInterrupted())
          throw new BackupException();
        logger.finer("executeZipBackup: Updating archive map");
        // Recorded with the source host, the user.name property, the final stats, the new archive
        // name and the full flag.
        destinationProvider.updateArchiveMap(source.getProfile().getSource().getHost(),
                                             AppProperties.getInstance().getProperty("user.name"),
                                             stats, 
                                             archiveName,
                                             fullBackup);
        if(fullBackup)
          fullBackup = false;
        fireProgress(100);
      }catch(ProviderException pe){
        // A provider failure during an interrupted run surfaces as BackupException rather than a
        // logged error.
        if(monitor.isInterrupted())
          throw new BackupException();
        logger.severe("executeZipBackup: Exception, " + pe.getMessage());
      }catch(IOException ioe){
        logger.severe("IO exception " + ioe.getMessage());
      }
      logger.info("Backup is done");
      // Resets the bar to 0 after the run, including after a logged failure.
      fireProgress(0);
    }finally{
      busy = false;
    }
  }

  /**
   * Builds the archive at the source, passing this engine for progress callbacks, then narrows the
   * source selection to the archive alone so findRelativeRoot resolves it against its own path.
   * The original selection is restored even if the copy throws. Provider and remote errors become
   * TransferException.
   */
  private void archiveFiles(StatRecord stats, String archiveName)
    throws BackupException, TransferException {
    if(stats.fileCount == 0){
      logger.info("All files are up to date");
      return;
    }
    try{
      logger.info("Building archive file at the Source ...");
      fireProgress(0);
      PathNode zipArchive = sourceProvider.createArchive(stats, archiveName, this);
      logger.fine("Local archive file name " + zipArchive.path);
      if(monitor.isInterrupted())
        throw new BackupException();
      fireProgress(100 - progressReserve);
      // transfer only the archive file
      String [] origSelections = sourceProvider.getSelectedPaths();
      selectedPaths = new String[1];
      selectedPaths[0] = zipArchive.path;
      // select the archive file at the source
      sourceProvider.setSelectedPaths(selectedPaths);
      logger.info("Transferring archive file ...");
      try{
        transferFile(zipArchive);
      }finally{
        logger.finer("archiveFiles: Restoring origSelections");
        // restore the original selections
        selectedPaths = origSelections;
        sourceProvider.setSelectedPaths(selectedPaths);
      }
    }catch(ProviderException pe){
      logger.severe("Received exception while creating archive"); 
      throw new TransferException(pe.getMessage());
    }catch(RemoteException re){
      logger.severe("Received remote exception while creating archive"); 
      throw new TransferException(re.getMessage());
    }
  }

/*
 Copies the file from the source provider into the destination directory.
 Any failure is logged and rethrown as a ProviderException.
*/
  public void transferFile(PathNode srcRecord) 
    throws BackupException, ProviderException, TransferException {
    String errorMsg = "";
    // count the transfer attempts
    this.pendingTransfers.set(2);
    this.transferStatus = STATE_OK;
    PathNode dstRecord = null;

    try{
      // get the relative path
      String pathRelativeFromRoot = findRelativeRoot(sourceProvider, srcRecord);
      if(pathRelativeFromRoot == null){
        errorMsg = "Could not locate root for " + srcRecord.path;
        logger.severe(errorMsg);
        return;
      }
      logger.finer("Checking src " + destinationDir + "["  +
                   pathRelativeFromRoot+"]");
      dstRecord = destinationProvider.getFileData(destinationDir,
                                                  pathRelativeFromRoot);
      String destPath = dstRecord.path;
      logger.info("Copying " + destPath);

      // open channels on both ends
      logger.fine("Opening input channel for " + srcRecord.path);
      try{
        // An unreadable source turns into TransferException, which the generic catch below logs
        // and rethrows as ProviderException.
        inputChannel = sourceProvider.openReadChannel(srcRecord.path, this);
      }catch(java.io.IOException ioe){
        logger.info("Source file not readable, skipping: " + srcRecord.path);
        throw new TransferException(ioe.getMessage());
      }
      outputChannel = destinationProvider.openWriteChannel(dstRecord.path, this);
      buffer.clear();
      int bytesRead = 0;
      long presentCount = 0;
      long totalCount = srcRecord.size;
      logger.finer("Starting transfer " + outputChannel.toString());
      // lock the source for reading, skip the file if that fails
      FileLock srcChannelLock = null;
      // A file of size 0 or less skips the lock, the copy and the callback wait, and gets only a
      // warning before its channels are closed.
      if(totalCount > 0){
        if(readLock && inputChannel instanceof FileChannel){
          // A shared lock over the whole file; tryLock returns null when another program holds a
          // conflicting lock, and then the file is skipped with both channels closed and no
          // exception.
          srcChannelLock = ((FileChannel) inputChannel).tryLock(0, Long.MAX_VALUE, true);
          if(srcChannelLock == null){
            logger.severe("Could not lock the file, skipping");
            sourceProvider.closeChannel(srcRecord.path);
            destinationProvider.closeChannel(dstRecord.path);
            return;
          }
        }
        // set the size prior to the transfer
        sourceProvider.transferData(srcRecord.path, srcRecord.size);
        destinationProvider.transferData(dstRecord.path, srcRecord.size);
        // Stops at end of stream or on a zero-byte read; the inner loop repeats writes until the
        // buffer is drained. With 250000 bytes and a 100000-byte buffer, reads of 100000, 100000
        // and 50000 reach 250000 and break; a grown file that reaches 260000 on the third read is
        // logged and cut short.
        while(totalCount != 0 && (bytesRead = inputChannel.read(buffer)) != -1 &&
              bytesRead != 0){
          buffer.flip();
          while(buffer.hasRemaining())
            outputChannel.write(buffer);
          buffer.clear();
          presentCount += bytesRead;
          if(presentCount == totalCount){
            break;
          }else if(presentCount > totalCount){
            logger.severe("File size changed since last read, " + 
                          srcRecord.path);
            logger.severe("  " + presentCount + " to " + totalCount);
            break;
          }else if(monitor.isInterrupted()){
            // Caught by the generic catch below, so an interrupt here leaves this method as
            // ProviderException.
            throw new BackupException();
          }
        }
        if(srcChannelLock != null){
          srcChannelLock.release();
          srcChannelLock = null;
        }
        logger.finer("Completed data transfer");
        logger.finer("Entering wait for far end transfer");
        // wait for the channel events to call
        while(pendingTransfers.get() > 0){
          try{
            Thread.sleep(50);
            if(monitor.isInterrupted())
              throw new BackupException();
          }catch(InterruptedException ie){
            break;
          }
        }
        logger.finer("Exitted wait transfer");
      }else{
        logger.warning("File size is " + totalCount + ", " + srcRecord.name);
      }
      // close the channels on both ends
      sourceProvider.closeChannel(srcRecord.path);
      logger.fine("transferFile: Closed source channel");
      destinationProvider.closeChannel(dstRecord.path);
      logger.fine("transferFile: Closed destination channel");
      // A failed channel transfer is logged and fails the transfer.
      if(transferStatus == STATE_FAILED){
        errorMsg = "Channel transfer failed for " + srcRecord + " or " + 
                   dstRecord.path;
        logger.severe(errorMsg);
        throw new ProviderException(errorMsg);
      }
      return;
    }catch(java.nio.channels.ClosedByInterruptException cbie){
      // These two catches come before ClosedChannelException, their superclass, so their own
      // messages are kept.
      errorMsg = "transferFile: Closed by interrupt exception";
    }catch(java.nio.channels.AsynchronousCloseException ace){
      errorMsg = "transferFile: Asynchronous close exception";
    }catch(java.nio.channels.NonReadableChannelException nrce){
      errorMsg = "transferFile: Non readable channel exception, " + 
                 srcRecord.path;
    }catch(java.nio.channels.ClosedChannelException nrce){
      errorMsg = "transferFile: Closed channel exception";
    }catch(java.io.IOException ioe){
      errorMsg = "transferFile: Failed I/O operation, " + srcRecord.path;
    }catch(Exception e){
      errorMsg = "transferFile: " + e + ", " + e.getMessage() + ", " +
                 srcRecord.path;
    }
    // Every failed path ends here: log, close both ends while ignoring remote errors, and rethrow;
    // the destination is closed only if its record was obtained.
    logger.severe(errorMsg);
    // close the channels on both ends, which releases the lock
    try{
      sourceProvider.closeChannel(srcRecord.path);
      if(dstRecord != null)
        destinationProvider.closeChannel(dstRecord.path);
    }catch(RemoteException re){
    }
    throw new ProviderException(errorMsg);
  }

  /**
   * Called once per finished end; it sets the status back to OK, so a failure reported earlier for
   * the same file is overwritten.
   */
  public void transferDone(){
    logger.finer("transferDone");
    this.pendingTransfers.decrementAndGet();
    this.transferStatus = STATE_OK;
  }

  public void transferFailed(String message){
    logger.finer("transferFailed");
    pendingTransfers.decrementAndGet();
    this.transferStatus = STATE_FAILED;
  }

  /**
   * Uses only the URL's path part, so a file:/tmp/a.zip URL gives the file /tmp/a.zip.
   */
  public File getFile(URL uri){
    return new File(uri.getFile());
  }
  
  /**
   * Tries each selected path as a root in order and returns the first relative path that is not
   * null; with no match, or on a provider or remote error, it logs and returns null.
   */
  private String findRelativeRoot(FileSystemService provider, PathNode pathRecord){
    String pathRelativeFromRoot;
    String errorMsg = "";
    logger.fine("Looking for relative path for " + pathRecord.path);
    try{
      String srcFullPath = pathRecord.path;
      // srcFullPath resolves the root as well
      for(int iRootPath = 0; iRootPath < selectedPaths.length; iRootPath++){
        pathRelativeFromRoot = provider.relativePath(selectedPaths[iRootPath], srcFullPath);
        if(pathRelativeFromRoot != null)
          return pathRelativeFromRoot;
      }
    }catch(ProviderException pe){
      errorMsg = "Provider exception, " + pe.getMessage() + " for " + pathRecord;
    }catch(RemoteException re){
      errorMsg = "Remote exception, " + re.getMessage() + " for " + pathRecord;
    }
    logger.severe(errorMsg);
    return null;
  }

  public synchronized void addProgressEventListener(IndexListener listener) {
    if (progressListeners == null)
      progressListeners = new EventListenerList();
    progressListeners.add(IndexListener.class, listener);
  }
  
  public synchronized void removeProgressEventListener(IndexListener listener) { 
    progressListeners.remove(IndexListener.class, listener);
  }
  
  /**
   * Runs on the caller's thread, with the most recently added listener notified first.
   */
  private void fireProgress(int value){
    if(progressListeners == null)
      return;
    Object[] listeners = progressListeners.getListenerList();
    // Each listener occupies two elements - the first is the listener class
    // and the second is the listener instance
    for(int i = listeners.length - 2; i >= 0; i -= 2){
      if(listeners[i] == IndexListener.class){
        ((IndexListener) listeners[i + 1]).indexChanged(value);
      }
    }
  } 

  /**
   * Nothing is released when remote clients drop their references.
   */
  public void unreferenced(){}

  private String buildArchiveName(){
    return buildArchivePrefix() + timestampSuffix() + ".zip";
  }

  /**
   * Keeps only the letters and digits of the source host followed by the user name: host srv-1
   * with user backup user gives BSWsrv1backupuser.
   */
  private String buildArchivePrefix(){
    String srcHostName = source.getProfile().getSource().getHost();
    String location = AppController.getAppModel().getUser().getName();
    String qualifier = srcHostName+location;

    StringBuffer modifiedName = new StringBuffer();
    for(int i = 0; i < qualifier.length(); i++){
      if(Character.isLetterOrDigit(qualifier.charAt(i)))
        modifiedName.append(qualifier.charAt(i));
    }
    return  "BSW" + modifiedName.toString(); 
  }

  private String timestampSuffix(){
    NumberFormat twoDigits = NumberFormat.getNumberInstance();
    twoDigits.setMinimumIntegerDigits(2);
    java.util.Calendar now = java.util.Calendar.getInstance();
    // Calendar months start at 0, hence the +1; each part after the year is padded to two digits,
    // so month 3 becomes 03, which keeps names of one prefix ordered by time.
    return now.get(Calendar.YEAR) +
           twoDigits.format(now.get(Calendar.MONTH) + 1) +
           twoDigits.format(now.get(Calendar.DAY_OF_MONTH)) +
           twoDigits.format(now.get(Calendar.HOUR_OF_DAY)) +
           twoDigits.format(now.get(Calendar.MINUTE)) +
           twoDigits.format(now.get(Calendar.SECOND));
  }

  /**
   * Scales the source's file count onto 0 to 90, using long math to avoid overflow: 100 of 400
   * files gives 90 * 100 / 400 = 22. stats.fileCount is non-zero here because archiveFiles returns
   * before createArchive when it is zero.
   */
  public void progress(int fileCount) throws RemoteException {
    fireProgress((int)((100 - progressReserve) * (long) fileCount / stats.fileCount));
  }
}
