/*
 * Copies each file a source provider reports into a destination directory, one file at a time.
 * executeSyncBackup checks the selected paths and rejects a source that is an ancestor of the
 * destination. It sets separator substitution, reloads both providers, gathers source statistics
 * and checks the destination directory. It then merges destination status into those statistics
 * and calls processLoop. processLoop walks the resulting nodes, opens a channel pair for each
 * file, streams through the shared buffer, waits for both providers' transfer callbacks and copies
 * the modified time. A watcher thread turns the cancel flag into one cancel call on the source
 * provider, and progress percentages go to registered IndexListeners.
 */
package app.icu;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.AsynchronousCloseException;
import java.nio.channels.ClosedByInterruptException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.NonReadableChannelException;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;
import java.text.NumberFormat;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

import javax.swing.event.EventListenerList;

import app.common.AppProperties;
import app.common.InterruptState;
import app.common.LoggingTask;
import app.common.Util;

public class SyncEngine extends UnicastRemoteObject implements Unreferenced, 
		TransferHandler, Serializable {
	private transient EventListenerList progressListeners = null;

	transient Logger log = Logger.getLogger("vv.backupsw");
	transient SourceSession sourceRoot;
	transient DestinationHandler destRoot;
	transient InterruptState cancelFlag;
	/**
	 * Read by the watcher thread; setting it false in the finally block makes that thread return
	 * at its next poll.
	 */
	transient volatile boolean running = false;
	transient int errors = 0;
	transient int []history = new int[10000];
	transient ReadRetryPrompt handler;
	/**
	 * Comes from the read.lock property, read in the constructor and again at each run so a
	 * changed setting applies to the next backup.
	 */
	transient boolean useReadLock;

	transient FileSystemService sourceProvider;
	transient FileSystemService destProvider;
	transient String destPath;

	transient ReadableByteChannel sourceChannel = null;
	transient WritableByteChannel destChannel = null;
	/**
	 * Starts as the source provider's totals and nodes, then is replaced by what the destination
	 * provider returns; processLoop walks its nodes.
	 */
	transient StatRecord stats;
	/**
	 * The selected source roots captured after the first reload, which findInRoots resolves paths
	 * against.
	 */
	transient String [] sourceRoots;

	static final int STATUS_DONE = 1;
	static final int STATUS_FAILED = 2;

	/**
	 * Atomic because provider callbacks can arrive on other threads; processLoop sets it to 2 for
	 * each file and waits for it to reach zero.
	 */
	AtomicInteger pendingTransfers = new AtomicInteger();
	int transferStatus = 0;

	transient ByteBuffer buffer = null;

	/**
	 * With a null source or destination the constructor only logs and returns, leaving the buffer
	 * unset; otherwise the buffer holds at most 100000 bytes, capped by free memory.
	 */
	public SyncEngine(SourceSession sourceRoot, DestinationHandler destRoot) 
		throws RemoteException {

		log.info("Source " + sourceRoot);
		log.info("Destination " + destRoot);

		if(sourceRoot == null || destRoot == null)
			return;
		
		this.sourceRoot = sourceRoot;
		this.destRoot = destRoot;

		long memoryLimit = Runtime.getRuntime().freeMemory();	
		buffer = ByteBuffer.allocate((int)Math.min(100000, memoryLimit));
		if(buffer == null) {
			String errmsg = "Could not allocate buffer memory, "
				+ "free memory size is " + memoryLimit;
			log.severe(errmsg);
			throw new RemoteException(errmsg);
		}
		AppProperties props = AppProperties.getInstance();
		useReadLock = Util.getBooleanProperty(props, "read.lock");
	}		

	/**
	 * Missing selections, an ancestor conflict, provider errors and an empty or invalid
	 * destination all end with a log entry or error dialog and a plain return.
	 */
	public void executeSyncBackup(InterruptState cancelFlag, 
			ReadRetryPrompt handler) throws BackupException, TransferException { 

		this.cancelFlag = cancelFlag;
		this.handler = handler;
		sourceProvider = sourceRoot.getProvider();
		destProvider = destRoot.getProvider();
		AppProperties props = AppProperties.getInstance();
		useReadLock = Util.getBooleanProperty(props, "read.lock");

		try {
			String [] sPath = sourceProvider.getSelectedPaths();
			String [] dPath = destProvider.getSelectedPaths();
			if (sPath == null || sPath.length == 0) {
				AppController.showError("Please select a Source path");
				return;
			}
			if (dPath == null || dPath.length == 0) {
				AppController.showError("Please select a Destination path");
				return;
			}
			// Each source path is checked only against the first destination path.
			for (int i = 0; i < sPath.length; i++) {
				if (destProvider.isAncestor(sPath[i], dPath[0])) {
					AppController.showError("Source path cannot be an "
							+ "ancestor of the destination path: \n" + 
							sPath[i] + ", " + dPath[0]);          	 
					return;
				}
			}

			/* Need to convert the specified path name separator character
			 * only if one provider is on WindowsFS and the other one is 
			 * on UnixFS
			 */
			char sSep = sourceProvider.getSeparatorChar();			
			char dSep = destProvider.getSeparatorChar();			
			if(sSep != dSep) {
				// For example, a source using '\\' and a destination using '/' makes the source
				// provider swap '\\' for '/'.
				if(sSep == '\\') { 							
					sourceProvider.setSeparatorSubstitution(true, '\\', dSep);
				}
				else if(dSep == '\\') { 							
					destProvider.setSeparatorSubstitution(true, '\\', sSep);
				}
			}
		}
		catch (ProviderException pex) {
			log.severe("Received exception while getting root paths, " + 
					pex.getMessage());
			return;
		}
		catch (RemoteException rex) {
			log.severe("Received remote exception while getting root paths, " + 
					rex.getMessage());
			return;
		}
		log.info("Backup starting");
		if (sourceRoot.getPattern() != null) {
			log.info("Using source file selection pattern " + sourceRoot.getPattern());
		}
		if (destRoot.getPattern() != null) {
			log.info("Using destination file selection pattern " + destRoot.getPattern());
		}

		Timer timer = new Timer();
		// Logs the progress message at once and then every minute until one of the cancel calls
		// below; repeated Timer.cancel calls have no further effect.
		timer.schedule(new LoggingTask("Building file list ..."), 0, 60000);

		// Set before the watcher starts, so its first poll does not take the run as already over.
		running = true;
		try {
			try {
				/* Wait for the cancel flag, then notify the source provider once; end with the run */
				new Thread(new Runnable() {
					SyncEngine engine = SyncEngine.this;
					InterruptState interruptState;
					// Waits on its own monitor for up to 1 s per poll and returns once running is
					// false; when the flag is first seen set, it calls cancel once and ends.
					public synchronized void run() {		
						try {
							do {
								wait(1000);
								if (!engine.running)
									return;
							} while(!interruptState.isInterrupted());
							engine.sourceProvider.cancel();
						}
						catch (InterruptedException ie) { }
						catch (RemoteException ex) { }
					}
					{
						interruptState = cancelFlag;
					}
				}).start();
				sourceProvider.reload();
				destProvider.reload();
				// After both reloads, getStat supplies the file count, byte count and node list
				// for the source.
				stats = sourceProvider.getStat();
				timer.cancel();
				if (cancelFlag.isInterrupted()) {
					throw new BackupException();
				}
				NumberFormat nf = NumberFormat.getNumberInstance();
				// Grouping renders 1234567 as 1,234,567 in locales that group by thousands.
				nf.setGroupingUsed(true);
				log.info(nf.format(stats.fileCount) + " files, " + 
						nf.format(stats.byteCount) + " bytes");
				sourceRoots = sourceProvider.getSelectedPaths();
			}
			catch (Exception ex) {
				timer.cancel();
				log.severe("Received error when checking files, " + ex.getMessage());
				return;
			}
			timer.cancel();
			// A selection with no files or no bytes ends the backup before any destination work.
			if(stats.fileCount == 0) {
				log.info("Backup execution completed, no source files");
				return;
			}
			else if(stats.byteCount == 0) {
				log.info("Backup execution completed, no data in files");
				return;
			}
			// This cancel check sits outside the inner catch, so its BackupException leaves the
			// method for the caller, with running still reset by finally.
			if (cancelFlag.isInterrupted()) {
				throw new BackupException();
			}

			try { 
				sourceProvider.reload();
				destProvider.reload();
			}
			catch (ProviderException pex) {
				log.severe("reload provider exception, " + pex.getMessage()); 
				return;
			}
			catch (RemoteException rex) {
				log.severe("Received remote exception while reloading root paths, " 
						+ rex.getMessage());
				return;
			}
			log.info("Destination directory is " + destRoot.getFilePath());
			try {
				String parent = destRoot.getFilePath();
				// The destination must exist and be a directory; either failure logs and returns
				// before any copying.
				if (!destProvider.exists(parent)) {
					log.severe("Destination directory " + parent 
							+ " does not exist");
					return;
				}
				else if (!destProvider.isDirectory(parent)) {
					log.severe("Destination directory not writable: " 
							+ parent);
					return;
				}
				destPath = parent;
				log.info("Collecting file status at Destination ...");
				// Hands the source statistics to the destination provider and uses what it returns
				// as the list processLoop walks.
				stats = destProvider.getArchiveStat(stats);			
				processLoop();
				fireProgress(0);
			}
			catch (ProviderException pex) {
				log.severe("FSProvider exception, " + pex.getMessage());
				log.severe(pex.getMessage());
			}
			catch (IOException ex) {
				log.severe("IO exception "+ ex.getMessage());
				log.severe(ex.getMessage());
			}			
		}
		finally {
			// Runs on every exit, so the watcher thread stops within about a second.
			running = false;
		}
	}  

	/**
	 * The last callback decides the status, so a done after a failed reads as done.
	 */
	public void transferDone() {
		pendingTransfers.decrementAndGet();
		transferStatus = STATUS_DONE;
	}	 
	public void transferFailed(String reason) {
		pendingTransfers.decrementAndGet();
		transferStatus = STATUS_FAILED;
	}

	public File getFile(URL url) {
		return new File(url.getFile());
	}

	/**
	 * Synchronized on the engine; the first failed copy, failed status or exception ends the whole
	 * loop with a return, except failures to open the destination when continue.on.write.error is
	 * set.
	 */
	public synchronized void processLoop() 
		throws BackupException, TransferException {

		double n = 0;
		String errmsg = "";
		PathNode srcNode = null;
		int count = 0;

		AppProperties props = AppProperties.getInstance();
		boolean continueOnCopyError = 
				Util.getBooleanProperty(props, "continue.on.write.error");

		while(count < stats.nodes.length) {
			// Reset at the top of every node, so a skipped node never leaves a stale count or
			// status for the next one.
			pendingTransfers.set(2);
			transferStatus = STATUS_DONE;
			try {
				srcNode = stats.nodes[count++];
				if (cancelFlag.isInterrupted()) {
					throw new BackupException();
				}
				// n is a double, so the division is not truncated: with 200 files, the 50th node
				// gives 50/200*100 = 25. Math.min keeps the value at 100 or below if there are
				// more nodes than fileCount.
				fireProgress((int)(Math.min(stats.fileCount, ++n) / 
						        stats.fileCount * 100));
				// A node with readable false is logged as unreadable and skipped. A node with computer
				// false is skipped silently.
				if (!srcNode.readable) {
					errmsg = "Source file not readable, skipping: "
							+ srcNode.path;
					log.info(errmsg);
					log.severe(errmsg);
					continue;
				}
				log.finer("Checking " + srcNode.path);
				if(!srcNode.computer) {
					continue;
				}
				// Files of zero or negative size are logged and not copied.
				if (srcNode.size <= 0) {
					log.info("File size is " + srcNode.size + ", " + srcNode.name);
					continue;
				}
				// The destination file is opened under the node's displayName.
				String destMatch = srcNode.displayName;
				log.info("Copying " + destMatch);
				errmsg = "";
				try {
					// A source that cannot be opened is logged with its exception class and
					// message and skipped; the loop goes on.
					sourceChannel = sourceProvider.openReadChannel(srcNode.path, this);
				}
				catch (IOException ex) {
					errmsg = "Error reading source file, skipping: "+ srcNode.path;
					log.severe(errmsg);
					errmsg = "" + ex.getClass() + ", " + ex.getMessage();
					log.severe(errmsg);
					continue;
				}
				try {
					// If the destination cannot be opened, the source channel is closed first,
					// then the file is skipped or the loop ends, depending on
					// continue.on.write.error.
					destChannel = destProvider.openWriteChannel(destMatch, this); 
				}
				catch (ProviderException pe) {
					sourceProvider.closeChannel(srcNode.path);		
					errmsg = "Error writing file at destination: " + srcNode.path
							+ ", " + pe.getMessage();
					log.severe(errmsg);
					log.fine(pe.getClass().toString());
					if(continueOnCopyError) {
						log.fine("continue.on.write.error is set");
						continue;
					}
					return;
				}
				catch (IOException ex) {
					sourceProvider.closeChannel(srcNode.path);		
					errmsg = "Error writing file: " + srcNode.path + ", " + 
							ex.getMessage();
					log.severe(errmsg);
					log.fine(ex.getClass().toString());
					if(continueOnCopyError) {
						log.fine("continue.on.write.error is set");
						continue;
					}
					return;
				}
				/*
				 * Transfer file contents
				 */			
				buffer.clear();
				int m = 0;
				long done = 0;
				long total = srcNode.size;			
				log.finer("Starting transfer " + destChannel.toString());
				FileLock lock = null;
				try {
					// Locking applies only when read.lock is set and the channel is a FileChannel;
					// a lock held elsewhere closes both channels and skips the file.
					if(useReadLock && (sourceChannel instanceof FileChannel)) {
						lock = ((FileChannel)sourceChannel).tryLock(0, Long.MAX_VALUE,
								true);					
						if(lock == null) {
							log.severe("Could not lock the file, skipping");
							sourceProvider.closeChannel(srcNode.path);		
							destProvider.closeChannel(destMatch);			
							continue;
						}
					}
					sourceProvider.transferData(srcNode.path, srcNode.size);
					destProvider.transferData(destMatch, srcNode.size);

					// The inner write loop drains the buffer, since one write may take only part
					// of it. For example, a 100000-byte read written as 60000 and then 40000 still
					// adds 100000 to done.
					while(total != 0 && (m = sourceChannel.read(buffer)) != -1 
							&& m != 0) { 
						buffer.flip();
						while (buffer.hasRemaining())
							destChannel.write(buffer);
						buffer.clear();
						done += m;
						if(done == total) {
							break;
						}
						if(done > total) {
							log.severe("File size changed since last read, " 
									+ srcNode.path);
							log.severe("  " + done + " to " + total);
							break;
						}
						// Checked after each chunk, so a cancel ends this copy and the whole loop
						// partway through the file.
						if (cancelFlag.isInterrupted()) {
							throw new BackupException();
						}	
					}
					if(lock != null) {
						lock.release();
						lock = null;
					}
					log.finer("Completed data transfer");
					/* 
					 * Wait for copy to finish
					 */
					log.finer("Entering wait for far end transfer");
					// Polls every 50 ms for both provider callbacks, checking the cancel flag each
					// time; an interrupt ends the wait early.
					while (pendingTransfers.get() > 0) {
						try {
							Thread.sleep(50);
							if (cancelFlag.isInterrupted()) {
								throw new BackupException();
							}
						}
						catch (InterruptedException ie) {
							break;
						}
					}
					log.finer("Exitted wait transfer");
					/*
					 * Clean up source and destination
					 */
					sourceProvider.closeChannel(srcNode.path);		
					destProvider.closeChannel(destMatch);			
					// A failed callback status ends the whole backup after both channels have been
					// closed.
					if (transferStatus == STATUS_FAILED) {
						errmsg = "Channel transfer failed for "+ srcNode + " or " 
								+ destMatch;
						log.severe(errmsg);
						return;
					}
					// The destination gets the source's modified time only after a successful
					// transfer.
					destProvider.setModifiedTime(destMatch, srcNode.modified);
					// Skips the error handling below, which only failed copies reach.
					continue;
				}
				catch (ClosedByInterruptException ciex) {
					// ClosedByInterruptException is a subclass of AsynchronousCloseException, then
					// ClosedChannelException, then IOException, so these clauses must stay ordered
					// from most to least specific.
					errmsg = "Closed by interrupt exception"; 
				}
				catch (AsynchronousCloseException aex) {
					errmsg = "Asynchronous close exception";
				}
				catch (NonReadableChannelException ncex) {
					errmsg = "Non readable channel exception, "+ srcNode.path;
				}
				catch (ClosedChannelException ccex) {
					errmsg = "Closed channel exception";
				}
				catch (IOException ex) {
					errmsg = "Failed I/O operation, "+ srcNode.path;	
				}
				catch(Exception ex) {
					errmsg = "" + ex + ", " + ex.getMessage() + ", "+srcNode.path;
				}
				// A copy that failed or was stopped closes both channels, and the lock with them
				sourceProvider.closeChannel(srcNode.path);
				destProvider.closeChannel(destMatch);
			}
			catch (ProviderException pe) {
				// Catches provider and remote failures from anywhere in this iteration, including
				// the channel closes above.
				errmsg = "Provider exception, " + pe.getMessage() + " for " + srcNode;
			}
			catch (RemoteException rex) {
				errmsg = "Remote exception, " + rex.getMessage() + " for " + srcNode;
			}
			// Reached only after an exception; one failure ends the backup without trying the
			// remaining nodes.
			log.severe(errmsg);
			return;
		}
		log.info("Backup is done");
	}

	/**
	 * Returns the node's path relative to the first source root the provider can relate it to, or
	 * null when no root matches or a provider call fails.
	 */
	private String findInRoots(FileSystemService provider, PathNode srcNode) {
		String errmsg = "";
		try {
			String path = srcNode.path;
			for(int i = 0; i < sourceRoots.length; i++) {
				String relativePath = provider.relativePath(sourceRoots[i], path);	
				if (relativePath != null) {
					return relativePath;
				}
			}
		}
		catch (ProviderException pe) {
			errmsg = "Provider exception, " + pe.getMessage() + " for " + srcNode;
		}
		catch (RemoteException rex) {
			errmsg = "Remote exception, " + rex.getMessage() + " for " + srcNode;
		}
		log.severe(errmsg);
		return null; 
	}

	public void progress(int increment) throws java.rmi.RemoteException {
	} 

	/**
	 * The listener list is created on first registration; removing a listener before any has been
	 * added does nothing.
	 */
	public synchronized void addProgressEventListener(IndexListener listener) {
		if (progressListeners == null) {
			progressListeners = new EventListenerList();
		}
		progressListeners.add(IndexListener.class, listener);
	}

	public synchronized void removeProgressEventListener(IndexListener listener) {
		if (progressListeners == null) {
			return;
		}
		progressListeners.remove(IndexListener.class, listener);
	}

	/**
	 * getListenerList holds class and listener pairs, so the loop steps back two at a time and
	 * notifies the most recently added listener first.
	 */
	private void fireProgress(int i) {
		if (progressListeners == null) {
			return;
		}
		Object [] listeners = progressListeners.getListenerList();
		for (int n = listeners.length-2; n >= 0; n -= 2) {
			if (listeners[n] == IndexListener.class)
				 ((IndexListener) listeners[n+1]).indexChanged(i);               
		}
	}

	public void unreferenced() {
	}
}
