/*
 * Copies each file from a source provider's scanned list into a destination directory over byte
 * channels, and as an RMI remote object it also receives the providers' transfer callbacks.
 * executeTransfer checks the selected paths, reloads both providers, takes the source stats,
 * starts a cancel-watcher thread and then calls processLoop. processLoop walks stats.nodes and
 * resolves each file against a selected source root. It opens read and write channels with the
 * engine as callback target, pumps bytes through one shared buffer, then waits for two callbacks.
 * transferDone and transferFailed update pendingTransfers and status, which processLoop resets
 * before each file, and progress percentages go to registered IndexListeners.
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
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

import javax.swing.event.EventListenerList;

import app.common.AppProperties;
import app.common.InterruptState;
import app.common.LoggingTask;
import app.common.Util;

public class TransferEngine extends UnicastRemoteObject implements Unreferenced,
		TransferHandler, Serializable {

	/**
	 * Created lazily by addProgressEventListener; fireProgress does nothing while it is still
	 * null.
	 */
	private transient EventListenerList progressListeners = null;

	transient Logger logger = Logger.getLogger("vv.backupsw");

	transient SourceSession source;

	transient DestinationHandler destination;

	transient InterruptState cancelCheck;

	transient boolean aborted = false;

	/**
	 * Volatile because the cancel-watcher thread started in executeTransfer polls it to know when
	 * to exit.
	 */
	transient volatile boolean running = false;

	transient int errorCount = 0;

	transient int[] indexes = new int[10000];

	transient FileSystemService sourceProvider;

	transient FileSystemService destProvider;

	transient String destDir;

	transient ReadableByteChannel sourceChannel = null;

	transient WritableByteChannel destChannel = null;

	transient ReadRetryPrompt readFailureHandler;

	transient StatRecord stats;

	transient String[] rootPaths;

	transient boolean readLockEnabled;

	/**
	 * Outstanding callbacks for the current file: processLoop sets it to 2, and each transferDone
	 * or transferFailed call lowers it by one.
	 */
	AtomicInteger pendingTransfers = new AtomicInteger();

	static final int STATUS_DONE = 1;

	static final int STATUS_FAILED = 2;

	/**
	 * Outcome of the latest callback for the current file, reset to STATUS_DONE before each file
	 * and checked after the wait.
	 */
	int status = 0;

	/**
	 * One copy buffer reused for every file and cleared before each copy.
	 */
	transient ByteBuffer buffer = null;

	
	public TransferEngine(SourceSession source, DestinationHandler destination)
			throws RemoteException {
		logger.info("Source " + source);
		logger.info("Destination " + destination);
		if (source != null && destination != null) {
			this.source = source;
			this.destination = destination;
			long freeMem = Runtime.getRuntime().freeMemory();
			// Capacity is 100000 bytes unless the runtime reports less free memory, in which case
			// it shrinks to that amount.
			buffer = ByteBuffer.allocate((int) Math.min(100000, freeMem));
			if (buffer == null) {
				String str = "Could not allocate buffer memory, free memory size is "
						+ freeMem;
				logger.severe(str);
				throw new RemoteException(str);
			}
			// Read again in executeTransfer, so the property value at run time is the one used.
			AppProperties props = AppProperties.getInstance();
			readLockEnabled = Util.getBooleanProperty(props,
					"read.lock");
		}
	}

	/**
	 * Checks selections, builds stats and runs processLoop; most failures are logged or shown and
	 * simply return, and running is cleared in the finally so the watcher thread exits.
	 */
	public void executeTransfer(InterruptState cancelCheck,
			ReadRetryPrompt failureHandler) throws BackupException,
			TransferException {
		this.cancelCheck = cancelCheck;
		this.readFailureHandler = failureHandler;
		sourceProvider = source.getProvider();
		destProvider = destination.getProvider();

		AppProperties props = AppProperties.getInstance();
		readLockEnabled = Util.getBooleanProperty(props,
				"read.lock");
		// check for conflicts between source and dest paths
		try {
			String[] sourcePaths = sourceProvider.getSelectedPaths();
			String[] destPaths = destProvider.getSelectedPaths();
			// An empty selection on either side shows an error and returns before any scan starts.
			if (sourcePaths == null || sourcePaths.length == 0) {
				AppController
						.showError("Please select a Source path");
				return;
			}
			if (destPaths == null || destPaths.length == 0) {
				AppController
						.showError("Please select a Destination path");
				return;
			}
			for (int i = 0; i < sourcePaths.length; i++) {
				// Each source path is checked only against the first destination path.
				if (destProvider.isAncestor(sourcePaths[i], destPaths[0])) {
					AppController
							.showError("Source path cannot be an ancestor of the destination path: \n"
									+ sourcePaths[i]
									+ ", "
									+ destPaths[0]);
					return;
				}
			}
			// check file separator char substitution, if necessary
			char srcSep = sourceProvider.getSeparatorChar();
			char dstSep = destProvider.getSeparatorChar();
			// When separators differ, the side using '\\' is told to substitute it with the other
			// side's char. For example, source '\\' with destination '/' makes the source map '\\'
			// to '/'. If neither side uses '\\', nothing is set.
			if (srcSep != dstSep) {
				if (srcSep == '\\')
					sourceProvider.setSeparatorSubstitution(true, '\\', dstSep);
				else if (dstSep == '\\')
					destProvider.setSeparatorSubstitution(true, '\\', srcSep);
			}
		} catch (ProviderException pe) {
			logger.severe("Received exception while getting root paths, "
					+ pe.getMessage());
			return;
		} catch (RemoteException re) {
			logger
					.severe("Received remote exception while getting root paths, "
							+ re.getMessage());
			return;
		}
		logger.info("Backup starting");
		if (source.getPattern() != null)
			logger.info("Using source file selection pattern " + source.getPattern());
		if (destination.getPattern() != null)
			logger.info("Using destination file selection pattern "
					+ destination.getPattern());

		Timer dotTimer = new Timer();
		TimerTask logTask = new LoggingTask("Building file list ...");
		// Logs at once and then every 60 seconds until the file list is built; every exit path
		// below cancels the timer.
		dotTimer.schedule(logTask, 0, 60000);
		running = true;
		try {
			try {
				// waits for a cancel request, then lets the source provider know; ends with the run
				(new Thread(new Runnable() {
					InterruptState interruptState;

					{
						// Captures the cancel state passed to executeTransfer.
						interruptState = cancelCheck;
					}

					public synchronized void run() {
						try {
							do {
								// Acts as a one-second poll: the thread returns once running is
								// false, and calls sourceProvider.cancel only after cancellation
								// is seen.
								wait(1000);
								if (!running)
									return;
							} while (!interruptState.isInterrupted());
							sourceProvider.cancel();
						} catch (InterruptedException e) {
						} catch (RemoteException e) {
						}
					}
				})).start();
				sourceProvider.reload();
				destProvider.reload();
				// stats carries fileCount, byteCount and the nodes array that processLoop walks.
				stats = sourceProvider.getStat();
				dotTimer.cancel();
				NumberFormat fmt = NumberFormat.getNumberInstance(); // takes care of default locale
				fmt.setGroupingUsed(true);
				logger.info(fmt.format(stats.fileCount) + " files, "
						+ fmt.format(stats.byteCount) + " bytes");
				rootPaths = sourceProvider.getSelectedPaths();
			} catch (Exception e) {
				dotTimer.cancel();
				logger.severe("Received error when checking files, "
						+ e.getMessage());
				return;
			}
			dotTimer.cancel();
			// An empty scan ends the run normally with only a log entry.
			if (stats.fileCount == 0) {
				logger.info("Backup execution completed, no source files");
				return;
			}
			if (stats.byteCount == 0) {
				logger.info("Backup execution completed, no data in files");
				return;
			}
			// Cancellation requested during the scan surfaces as BackupException before any
			// copying.
			if (cancelCheck.isInterrupted())
				throw new BackupException();

			try {
				// Both providers are reloaded again after the stats are taken, before the
				// destination checks and copy.
				sourceProvider.reload();
				destProvider.reload();
			} catch (ProviderException pe) {
				logger.severe("reload provider exception, " + pe.getMessage());
				return;
			} catch (RemoteException re) {
				logger.severe("Received remote exception while reloading"
						+ " root paths, " + re.getMessage());
				return;
			}
			logger.info("Destination directory is " + destination.getFilePath());
			try {
				String destDirPath = destination.getFilePath();
				// The destination must exist and be a directory; otherwise the run is logged and
				// ends.
				if (!destProvider.exists(destDirPath)) {
					logger.severe("Destination directory "
							+ destDirPath + " does not exist");
					return;
				}
				if (!destProvider.isDirectory(destDirPath)) {
					logger.severe("Destination directory not writable: "
							+ destDirPath);
					return;
				}
				destDir = destDirPath;
				processLoop();
				// Resets listeners' progress to 0 once processLoop returns.
				fireProgress(0);
			} catch (ProviderException pe) {
				logger.severe("FSProvider exception, " + pe.getMessage());
			} catch (IOException ioe) {
				logger.severe("IO exception " + ioe.getMessage());
			}
		} finally {
			running = false;
		}
	}

	/**
	 * Each call consumes one of the two callbacks processLoop waits for per file.
	 */
	public void transferDone() {
		pendingTransfers.decrementAndGet();
		status = STATUS_DONE;
	}

	/**
	 * The reason text is ignored; only the failed status is kept for processLoop to check.
	 */
	public void transferFailed(String reason) {
		pendingTransfers.decrementAndGet();
		status = STATUS_FAILED;
	}

	public File getFile(URL url) {
		return new File(url.getFile());
	}

	/**
	 * Copies stats.nodes in order. Unreadable, empty or unlockable files are skipped, and a
	 * write-open error skips only when continue.on.write.error is set. Any other failure logs
	 * errMessage and returns, abandoning the remaining files.
	 */
	public synchronized void processLoop() throws BackupException,
			TransferException {
		double entryCount = 0;
		String errMessage = "";
		Object unusedResponseStatus = null;
		boolean retryBackup = false;
		int i = 0;
		PathNode srcNode = null;
		// get properties
		AppProperties props = AppProperties.getInstance();
		boolean ignoreWriteError = Util.getBooleanProperty(props,
				"continue.on.write.error");
		// retryBackup keeps the loop running past the last index, so a retried final file is still
		// processed.
		while (i < stats.nodes.length || retryBackup) {
			pendingTransfers.set(2);
			status = STATUS_DONE;
			try {
				if (!retryBackup)
					srcNode = stats.nodes[i++];
				retryBackup = false;
				if (cancelCheck.isInterrupted())
					throw new BackupException();
				if (!srcNode.readable) { // source not readable
					// On confirmation the node is fetched again and written back to stats.nodes[i
					// - 1], the slot just consumed, then the loop repeats it without advancing i.
					if (readFailureHandler.confirmRetry(srcNode.path)) {
						srcNode = sourceProvider.getFileNode(srcNode.path);
						stats.nodes[i - 1] = srcNode;
						retryBackup = true;
						continue;
					}
					logger
							.info("Source file not readable, skipping: "
									+ srcNode.path);
					retryBackup = false;
					continue;
				}
				// Floating division: with fileCount 4 the first file reports 25 and the fourth
				// 100; min holds it at 100 if retries push entryCount past fileCount.
				fireProgress((int) (Math.min(stats.fileCount, ++entryCount)
						/ stats.fileCount * 100));
				String relativePath = findRootFor(sourceProvider, srcNode);
				if (relativePath == null) {
					errMessage = ("Could not locate root for " + srcNode.path);
					logger.severe(errMessage);
					return;
				}
				logger.finer("Checking src " + destDir + '[' + relativePath + ']');

				// get file entry at destination
				if (srcNode.size <= 0) {
					logger.info("File size is " + srcNode.size + ", " + srcNode.name);
					continue;
				}
				// The destination entry comes from destDir plus the same root-relative path.
				PathNode destNode = destProvider.getFileData(destDir, relativePath);
				String destPath = destNode.path;
				logger.info("Copying " + destPath);
				try {
					// The engine is handed over as the callback target for this channel's
					// transfer.
					sourceChannel = sourceProvider.openReadChannel(srcNode.path,
							this);
				} catch (IOException ioe) {
					if (readFailureHandler.confirmRetry(srcNode.path)) {
						srcNode = sourceProvider.getFileNode(srcNode.path);
						stats.nodes[i - 1] = srcNode;
						retryBackup = true;
						continue;
					}
					logger
							.info("Error reading source file, skipping: "
									+ srcNode.path);
					retryBackup = false;
					continue;
				}
				try {
					destChannel = destProvider.openWriteChannel(destNode.path, this);
				} catch (ProviderException pe) {
					// closeChannel is called on the source path whenever the destination cannot be
					// opened.
					sourceProvider.closeChannel(srcNode.path);
					errMessage = "Error writing file at destination: "
							+ srcNode.path + ", " + pe.getMessage();
					logger.severe(errMessage);
					logger.fine(pe.getClass().toString());
					if (ignoreWriteError) {
						logger.fine("continue.on.write.error is set");
						continue;
					}
					return;
				} catch (IOException ioe) {
					sourceProvider.closeChannel(srcNode.path);
					errMessage = "Error writing file: " + srcNode.path + ", "
							+ ioe.getMessage();
					logger.severe(errMessage);
					logger.severe(ioe.getClass().toString());
					if (ignoreWriteError) {
						logger.fine("continue.on.write.error is set");
						continue;
					}
					return;
				}
				// Clearing drops any bytes left from the previous file.
				buffer.clear();
				int nread = 0; // bytes read by the last read call
				long read = 0;
				long size = srcNode.size;
				logger.finer("Starting transfer " + destChannel.toString());
				FileLock lock = null;
				try {
					if (size > 0) {
						if (readLockEnabled
								&& sourceChannel instanceof FileChannel) {
							// Shared lock over the whole file; tryLock gives null when it cannot
							// be had, and the file is then skipped after closing both channels.
							lock = ((FileChannel) sourceChannel).tryLock(0,
									Long.MAX_VALUE, true);
							if (lock == null) {
								logger.severe("Could not lock the file, skipping");
								sourceProvider.closeChannel(srcNode.path);
								destProvider.closeChannel(destNode.path);
								continue;
							}
						}
						sourceProvider.transferData(srcNode.path, srcNode.size);
						destProvider.transferData(destNode.path, srcNode.size);
						// Each chunk is flipped, written until drained, then cleared. For example,
						// size 250000 with a 100000-byte buffer reads 100000, 100000 and 50000,
						// reaching read == size and breaking. End of stream, a zero-byte read or
						// overshooting size also stop it.
						while (size != 0 && // read zero bytes if file contains no data
								(nread = sourceChannel.read(buffer)) != -1
								&& nread != 0) {
							buffer.flip();
							while (buffer.hasRemaining())
								destChannel.write(buffer);
							buffer.clear();
							if ((read += nread) == size)
								break; // all data read
							else if (read > size) {
								logger
										.severe("File size changed since last read, "
												+ srcNode.path);
								logger.severe("  " + read + " to " + size);
								break;
							}
						}
						if (lock != null) {
							lock.release();
							lock = null;
						}
						logger.finer("Completed data transfer");
						//--- exit loop when all data read and                    
						//--- any pending transfers completed
						logger.finer("Entering wait for far end transfer");
					} else
						logger
								.warning("File size is " + size + ", "
										+ srcNode.name);
					// Polls every 50 ms until both callbacks have arrived; an interrupt ends the
					// wait early.
					while (pendingTransfers.get() > 0) {
						try {
							Thread.sleep(50);
						} catch (InterruptedException ie) {
							break;
						}
					}
					logger.finer("Exitted wait transfer");
					sourceProvider.closeChannel(srcNode.path);
					destProvider.closeChannel(destNode.path);
					// A failed callback ends the whole run, not just this file.
					if (status == STATUS_FAILED) {
						errMessage = "Channel transfer failed for "
								+ srcNode.toString() + " or "
								+ unusedResponseStatus;
						logger.severe(errMessage);
						return;
					}
					continue;
				} catch (ClosedByInterruptException cie) {
					errMessage = "Closed by interrupt exception";
				} catch (AsynchronousCloseException ace) {
					errMessage = "Asynchronous close exception";
				} catch (NonReadableChannelException nre) {
					errMessage = "Non readable channel exception, "
							+ srcNode.path;
				} catch (ClosedChannelException cce) {
					errMessage = "Closed channel exception";
				} catch (IOException ioe) {
					errMessage = "Failed I/O operation, " + srcNode.path;
				} catch (Exception e) {
					errMessage = e + ", " + e.getMessage() + ", " + srcNode.path;
				}
				// A copy that failed closes both channels, and the lock with them
				sourceProvider.closeChannel(srcNode.path);
				destProvider.closeChannel(destNode.path);
			} catch (ProviderException pe) {
				errMessage = "Provider exception, " + pe.getMessage()
						+ " for " + srcNode;
			} catch (RemoteException re) {
				errMessage = "Remote exception, " + re.getMessage() + " for "
						+ srcNode;
			}
			// Reached after any exception in the iteration: the error is logged and the run ends.
			logger.severe(errMessage);
			return;
		}
		logger.info("Backup is done");
	}

	/**
	 * Returns the path relative to the first selected root that accepts the file; null when none
	 * does or the provider throws, which makes processLoop end the run.
	 */
	private String findRootFor(FileSystemService provider, PathNode srcNode) {
		String errMessage = "";
		try {
			String path = srcNode.path;
			for (int i = 0; i < rootPaths.length; i++) {
				String relativePath = provider.relativePath(rootPaths[i], path);
				if (relativePath != null)
					return relativePath;
			}
		} catch (ProviderException pe) {
			errMessage = "Provider exception, " + pe.getMessage() + " for "
					+ srcNode;
		} catch (RemoteException re) {
			errMessage = "Remote exception, " + re.getMessage() + " for "
					+ srcNode;
		}
		logger.severe(errMessage);
		return null;
	}

	/**
	 * Registers a listener that is notified of progress changes.
	 */
	public synchronized void addProgressEventListener(IndexListener l) {
		if (progressListeners == null) {
			progressListeners = new EventListenerList();
		}
		progressListeners.add(IndexListener.class, l);
	}

	/**
	 * Removes a registered progress listener.
	 */
	public synchronized void removeProgressEventListener(IndexListener l) {
		progressListeners.remove(IndexListener.class, l);
	}

	// notify all registered listeners
	private void fireProgress(int index) {
		if (progressListeners == null)
			return;
		Object[] listeners = progressListeners.getListenerList();
		// notify listeners
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == IndexListener.class) {
				// notify the listener
				((IndexListener) listeners[i + 1]).indexChanged(index);
			}
		}
	}

	/**
	 * Called when the reference count for this object drops to 0.
	 */
	public void unreferenced() {
	}

	/* Relax, be happy, nothing to do */
	public void progress(int units) throws RemoteException {
	}
}
