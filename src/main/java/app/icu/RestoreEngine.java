/*
 * Restores one archive entry to a destination and copies its bytes from a read channel to a write
 * channel through a buffer. executeRestore has the source provider stage the entry, creates the
 * destination's parent directory if it is missing, asks the user to confirm, and then streams the
 * data. Both providers report back through transferDone or transferFailed, and the copy waits
 * until both have reported before it closes the channels. A watcher thread polls the cancel flag,
 * and the stopped flag, set on every exit, ends that thread. Caught exceptions and a failed
 * transfer status end in a TransferException.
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
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.event.EventListenerList;

import app.common.InterruptState;

public class RestoreEngine extends UnicastRemoteObject implements Unreferenced,
TransferHandler, Serializable {
	private transient EventListenerList listeners = null;

	transient Logger log = Logger.getLogger("vv.backupsw");
	transient BackupSource sourceRoot; 	/* The archive */
	transient BackupSource destRoot;		/* The object to restore */
	transient InterruptState cancelFlag;
	/**
	 * Written by the watcher thread and read by executeRestore, so it is volatile to keep the
	 * write visible across threads.
	 */
	transient volatile boolean interrupted = false;
	/**
	 * Set in the finally block on every exit from executeRestore, which tells the watcher thread
	 * to return at its next poll.
	 */
	transient volatile boolean stopped = false;
	transient int count = 0;
	transient int []history = new int[10000];

	transient FileSystemService sourceProvider;
	transient FileSystemService destProvider;

	transient ReadableByteChannel sourceChannel = null;
	transient WritableByteChannel destChannel = null;
	transient String rootPath;
	transient String entryName;
	transient String archiveName;

	static final int STATUS_DONE = 1;
	static final int STATUS_FAILED = 2;
	
	/**
	 * Set to 2 just before streaming, one for each provider; each transferDone or transferFailed
	 * takes one away, and the wait loop runs while it is above zero.
	 */
	int pendingTransfers = 0;
	/**
	 * Holds the status from the most recent callback, so a transferFailed followed by a
	 * transferDone reads as done.
	 */
	int transferStatus = 0;
	
	transient ByteBuffer buffer = null;
	
	/**
	 * With a null source or destination the constructor only logs and returns, leaving providers
	 * and buffer unset.
	 */
	public RestoreEngine(BackupSource sourceRoot, BackupSource destRoot, String archiveName, String rootPath, String entryName) 
		throws RemoteException {

		log.info("Source " + sourceRoot);
		log.info("Destination " + destRoot);
		log.info("Selected archive " + archiveName);
		log.info("Selected entry " + entryName);
		if(sourceRoot == null || destRoot == null)
			return;

		this.archiveName = archiveName;
		this.rootPath = rootPath;
		this.entryName = entryName;
		this.sourceRoot = sourceRoot;
		this.destRoot = destRoot;
		this.sourceProvider = sourceRoot.getProvider();
		this.destProvider = destRoot.getProvider();

		long memoryLimit = Runtime.getRuntime().freeMemory();	
		// The buffer holds at most 100000 bytes, or less when free memory is lower; with 60000
		// bytes free it gets 60000.
		buffer = ByteBuffer.allocate((int)Math.min(100000, memoryLimit));
		if(buffer == null) {
			String errmsg = "Could not allocate buffer memory, "
					+ "free memory size is " + memoryLimit;
			log.severe(errmsg);
			throw new RemoteException(errmsg);
		}
	}		

	/**
	 * Expects the engine to have been built with non-null roots, because the providers and buffer
	 * come from the constructor.
	 */
	public void executeRestore(InterruptState cancelFlag) throws BackupException, 
		TransferException {

		String errmsg = "";
		try {

			this.cancelFlag = cancelFlag;
			log.info("Restore starting");
			sourceProvider = sourceRoot.getProvider();
			destProvider = destRoot.getProvider();
			char sSep = sourceProvider.getSeparatorChar();			
			char dSep = destProvider.getSeparatorChar();			
			// Substitution happens only when one side uses a backslash: a source with '\\' and a
			// destination with '/' makes the source provider swap '\\' for '/'. Two different
			// separators that are not backslashes get no substitution.
			if(sSep != dSep) {
				if(sSep == '\\') { 							
					sourceProvider.setSeparatorSubstitution(true, '\\', dSep);
				}
				else if(dSep == '\\') { 							
					destProvider.setSeparatorSubstitution(true, '\\', sSep);
				}
			}
			// The staged path becomes the source root's only path, so sourceRoot.getPath(0)
			// returns it from here on.
			String []paths = new String[1];
			
			paths[0] = sourceProvider.prepareArchiveEntry(archiveName, entryName);
			sourceRoot.setPaths(paths);
			log.fine("Restore temp file " + paths[0]);

			String parentEntryName = destProvider.getParentDirectory(entryName);			
			if (!destProvider.exists(parentEntryName)) {
				log.info("Destination directory " + parentEntryName.toString() 
						+ " does not exist");
				log.info("Creating destination directory " + parentEntryName.toString());
				destProvider.createDirectory(parentEntryName);
			}
			String []destPaths = new String[1];
			// The destination root's only path is the entry name, which is what
			// destRoot.getPath(0) and the final close use.
			destPaths[0] = entryName;
			destRoot.setPaths(destPaths);

			/* Wait for the cancel flag, then notify the source provider once */
			new Thread(new Runnable() {
					RestoreEngine engine = RestoreEngine.this;
					InterruptState interruptState;
					// Waits on this Runnable's own monitor with a 1 s timeout, so the flag is
					// polled about once a second, until the run ends. interrupted is set and
					// cancel is called once, after the flag is first seen set.
					public synchronized void run() {		
						try {
							do {
								wait(1000);
							} while(!interruptState.isInterrupted() && !engine.stopped);
							if (engine.stopped)
								return;
							engine.interrupted = true;
							engine.sourceProvider.cancel();
						}
						catch (InterruptedException ie) { }
						catch (RemoteException ex) { }
					}
					{
						// This instance initializer copies the method's cancelFlag parameter into
						// the Runnable, because the run method has no other way to reach it.
						interruptState = cancelFlag;
					}
				}
			).start();

			PathNode srcNode = sourceProvider.getFileNode(sourceRoot.getPath(0));
			// Zero-length entries return before the dialog: the destination is written empty, with
			// no bytes to copy, and the staged file removed.
			if(srcNode.size == 0l) {
				destProvider.openWriteChannel(destRoot.getPath(0), this);
				destProvider.closeChannel(destRoot.getPath(0));
				sourceProvider.closeChannel(srcNode.path);
				log.info("Restore is done, file size is 0");
				return;
			}
			// The watcher's flag is checked only here, before the dialog; after that, cancel works
			// through the source provider's cancel call.
			if (interrupted) {
				log.severe("Restore interrupted");
				return;
			}
			// Only OK restores; Cancel or closing the dialog stops the restore.
			int ok = JOptionPane.showConfirmDialog(AppController.getMainWindow() ,
					"Restoring to location " + entryName, "BackupSW Message", 
					JOptionPane.OK_CANCEL_OPTION);
					if(ok != JOptionPane.OK_OPTION) {
						log.info("Restore cancelled");
						return;
					}	
			String destPath = destRoot.getPath(0);
			/* 
			 * Open the input and output channels
			 */
			try {
				// An unreadable source becomes a ProviderException, which the catch clauses below
				// turn into a TransferException.
				sourceChannel = sourceProvider.openReadChannel(srcNode.path, this);
			}
			catch (IOException ex) {
				log.info("Source file not readable: " + srcNode.path);
				throw new ProviderException(ex.getMessage());
			}
			destChannel = destProvider.openWriteChannel(destPath, this);
			// One transferDone or transferFailed from each provider ends the wait below.
			pendingTransfers = 2;
			// Starting at done means only a transferFailed callback can mark this restore as
			// failed.
			transferStatus = STATUS_DONE;
			// Both providers are told the path and size before any bytes move.
			sourceProvider.transferData(srcNode.path, srcNode.size);
			destProvider.transferData(destPath, srcNode.size);

			/*
			 * Transfer file contents
			 */			
			buffer.clear();
			int n = 0;
			long done = 0;
			long total = srcNode.size;			
			log.finer("Starting transfer " + destChannel.toString());
			FileLock lock = null;
			// Size zero returned earlier, so only a negative size reaches the else branch, which
			// logs a warning and skips the copy.
			if(total > 0) {
				if(sourceChannel instanceof FileChannel) {
					// Asks for a shared lock over the whole file; a null lock means it is held
					// elsewhere, and the restore ends quietly with no exception.
					lock = ((FileChannel)sourceChannel).tryLock(0, Long.MAX_VALUE, true);
					if(lock == null) {
						log.severe("Could not lock the file, skipping");
						return;
					}
				}
				// The loop stops at end of stream, on a zero-byte read, or once the byte count
				// reaches the size. For example, with total 250000 and a 100000-byte buffer the
				// reads give 100000, 100000 and 50000, and done reaches 250000, which breaks the
				// loop.
				while(total != 0 && (n = sourceChannel.read(buffer)) != -1 && n != 0) { 
					buffer.flip();
					destChannel.write(buffer);
					buffer.clear();
					done += n;
					if(done == total) {
						break;
					}
					// A count past the size means the file grew after its size was read.
					if(done > total) {
						log.severe("File size changed since last read, " 
								+ srcNode.path);
						log.severe("  " + done + " to " + total);
						break;
					}
				}
				if(lock != null) {
					lock.release();
					lock = null;
				}
				log.finer("Completed data transfer");

				/* 
				 * Wait for pending transfers to finish
				 */
				log.finer("Entering wait for far end transfer");
				// Polls every 500 ms until both provider callbacks arrive; an interrupt of this
				// thread ends the wait early.
				while (pendingTransfers > 0) {
					try {
						Thread.sleep(500);
					}
					catch (InterruptedException ie) {
						break;
					}
				}
				log.finer("Exitted wait transfer");
			}
			else {
				log.warning("File size is " + total + ", " + srcNode.name);
			}
			/*
			 * Clean up the source and destination temp files
			 */
			sourceProvider.closeChannel(srcNode.path);		
			// destPaths[0] is entryName, the same path the write channel was opened on.
			destProvider.closeChannel(destPaths[0]);			
			// A failed status leaves as a TransferException below, as every caught failure does.
			if (transferStatus == STATUS_FAILED) {
				errmsg = "Channel transfer failed for "+ srcNode + " or " + destPaths[0];
			}
			else
				return;
		}
		catch (ClosedByInterruptException ciex) {
			// ClosedByInterruptException is a subclass of AsynchronousCloseException, which is a
			// ClosedChannelException, which is an IOException, so these clauses must stay ordered
			// from most to least specific.
			errmsg = "Closed by interrupt exception"; 
		}
		catch (AsynchronousCloseException aex) {
			errmsg = "Asynchronous close exception";
		}
		catch (NonReadableChannelException ncex) {
			errmsg = "Non readable channel exception, "+ sourceRoot.getPath(0);
		}
		catch (ClosedChannelException ccex) {
			errmsg = "Closed channel exception";
		}
		catch (RemoteException rex) {
			errmsg = "RemoteException, " + rex.getMessage();
		}
		catch (IOException ex) {
			errmsg = "Failed I/O operation, "+ sourceRoot.getPath(0);
		}
		catch(Exception ex) {
			errmsg = "" + ex + ", " + ex.getMessage()+ ", "+ sourceRoot.getPath(0);
		}
		finally {
			// Runs on every return as well as on exceptions, so the watcher thread stops within
			// about a second.
			stopped = true;
		}
		// Reached only after a caught exception or a failed status, because every successful path
		// returns inside the try.
		log.severe(errmsg);
		throw new TransferException(errmsg);
	}


	public void progress(int increment) {
	}
	
	/**
	 * Called by a provider through TransferHandler when its side of the transfer is complete.
	 */
	public void transferDone() {
		pendingTransfers--;
		transferStatus = STATUS_DONE;
	}	 
	/**
	 * The reason is not kept; only the count and the status change.
	 */
	public void transferFailed(String reason) {
		pendingTransfers--;
		transferStatus = STATUS_FAILED;
	}

	/**
	 * URL.getFile keeps any query part, so file:/tmp/a?x yields the file name /tmp/a?x.
	 */
	public File getFile(URL url) {
		return new File(url.getFile());
	}

	public void unreferenced() {
	}
}
