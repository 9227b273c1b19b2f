package app.icu;

import java.io.IOException;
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
import java.util.logging.Logger;

/**
 * TransferCoupler manages binding between output and input channels, failures are reported via
 * handler. Data transfer can be interrupted by thread interruption (before input 
 * channel is closed) and by connection interruption (after input channel is closed).
 */
public class TransferCoupler extends Thread {
  
  WritableByteChannel writer = null;
  ReadableByteChannel reader = null;
  
  Logger logger = Logger.getLogger("vv.backupsw");
  
  TransferHandler handler;
  
  boolean stopRequested = false;
  
  /**
   * Reused for every transfer. After construction, only the run thread touches it.
   */
  transient ByteBuffer buffer = null;
  
  boolean waiting = false;
  
  /**
   * Number of bytes to copy for the current request. Zero or less completes at once without
   * reading.
   */
  long expectedSize = 0;
  
  String description = null;
  
  public TransferCoupler() throws ProviderException {
    
    long memory = Runtime.getRuntime().freeMemory();
    
    // Up to 100000 bytes, or less when free heap is smaller. For example, 40000 free bytes give a
    // 40000-byte buffer. The int cast cannot overflow because the value is at most 100000.
    buffer = ByteBuffer.allocate((int)Math.min(100000, memory));
    if (buffer == null) {
      String msg = "Coupler: Could not allocate buffer memory, free memory size is " + memory;
      logger.severe(msg);
      throw new ProviderException(msg);      
    }   
  }
  
  /**
   * Must be called before each requestTransfer, because run clears both channels after every
   * completed or failed transfer.
   */
  public synchronized void setChannels(WritableByteChannel writer, ReadableByteChannel reader, TransferHandler handler) {
    this.writer = writer;
    this.reader = reader;
    this.handler = handler;
  }
  
  /**
   * Wakes run for one transfer. A notify sent while run is not inside wait() wakes nothing, so
   * callers should check isWaiting first.
   */
  public synchronized void requestTransfer(long expectedSize, String descr) {
    description = descr;
    this.expectedSize = expectedSize;
    logger.finer("Data transfer request");
    notify();
  }
    
  // Request termination of the current transactions
  public synchronized void shutdown() {
    logger.finer("Closing thread");
    stopRequested = true;
    notify();
  }
  
  /**
   * Synchronized: it blocks while a transfer is copying, since run holds the monitor outside
   * wait().
   */
  public synchronized boolean isWaiting() {
    return waiting;
  }
  
  /**
   * Holds the monitor except while inside wait(), so setChannels, requestTransfer and shutdown all
   * block until the current copy ends.
   */
  public synchronized void run() {
    
    while (true) {
      
      FileLock lock = null;
      
      try {
        
        logger.finer("Coupler entering wait");
        
        waiting = true;
        wait();
        
        // note: notify does not guarantee that the wait will be done, notify just marks
        // thread for wake up, and most of the time it will not resume from wait until
        // the current method returns to the caller
        
        if (stopRequested) {
          logger.finest("Shutting down Coupler thread");
          // Shutdown is reported to the current handler as a failed transfer, then the loop and
          // the thread end.
          try { handler.transferFailed("Shutting down Coupler thread"); } catch (RemoteException re) {}
          break;
        }
        
        // Missing channels end the thread, not just this request.
        if (reader == null || this.writer == null) {
          return;
        }
        
        long size = 0;
        
        logger.finer("Coupler starting transfer " + reader.toString());
        
        // clear buffer for the transfer, no need to synchronize here, since nobody but
        // this thread accesses buffer
        buffer.clear();
        
        // lock File to prevent modification by others
        int read = 0;
        if (reader instanceof FileChannel) {
          // Shared lock over the whole file that does not block. If another holder's lock
          // overlaps, the request is reported as failed and the thread goes back to waiting.
          lock = ((FileChannel)reader).tryLock(0, Long.MAX_VALUE, true);
          if (lock == null) {
            String msg = "Could not lock the file, " + description;
            logger.finer(msg);
            handler.transferFailed(msg);
            continue;
          }
        }
        
        // A size of zero or less is reported done before anything is read.
        if (expectedSize <= 0) {
          if (lock != null) lock.release();
          handler.transferDone();
          logger.finer("Expected size is 0, completed channel data transfer, " + description);
          continue;
        }
        
        logger.finer("Expected data size is " + expectedSize + ", " + description);
        
        // transfer data, protect against changes in the file size
        while ((read = reader.read(buffer)) != -1 && read != 0) {
          
          buffer.flip();
          this.writer.write(buffer);
          buffer.clear();
          
          size += read;
          if (size == expectedSize) break;
          // A file that grew since its size was taken gives more bytes than expected. This is
          // logged, and the transfer is reported failed, as one that ends short is.
          if (size > expectedSize) {
            logger.severe("File size changed since last read, " + description);
            logger.severe("  " + size + " to " + expectedSize);
            break;
          }
        }
        
        // close locks
        if (lock != null) {
          lock.release();
          lock = null;
        }
        
        // Cleared so that the next request needs a fresh setChannels.
        this.writer = null;
        reader = null;
        if (size != expectedSize) {
          handler.transferFailed("Transferred " + size + " of " + expectedSize + " bytes, " + description);
          continue;
        }
        handler.transferDone();
        logger.finer("Completed channel data transfer");
        
      } catch (ClosedByInterruptException e) {
        String msg = "Closed by interrupt, " + e.getMessage() + ", " + reader.toString();
        this.writer = null;
        reader = null;
        logger.severe(msg + ", " + description);
        try { handler.transferFailed(msg); } catch (RemoteException re) {}
        
      } catch (AsynchronousCloseException e) {
        String msg = "Aynchronous close exception, " + e.getMessage() + ", " + reader.toString();
        this.writer = null;
        reader = null;
        logger.severe(msg + ", " + description);
        try { handler.transferFailed(msg); } catch (RemoteException re) {}
        
      } catch (NonReadableChannelException e) {
        String msg = "Non readable channel exception, " + e.getMessage() + ", " + reader.toString();
        this.writer = null;
        reader = null;
        logger.severe(msg + ", " + description);
        try { handler.transferFailed(msg); } catch (RemoteException re) {}
        
      } catch (ClosedChannelException e) {
        String msg = "Closed channel exception, " + e.getMessage() + ", " + reader.toString();
        this.writer = null;
        reader = null;
        logger.severe(msg + ", " + description);
        try { handler.transferFailed(msg); } catch (RemoteException re) {}
      } catch (IOException e) {
        String msg = "IO exception, " + e.getMessage() + ", " + reader;
        this.writer = null;
        reader = null;
        logger.severe(msg + ", " + description);
        try { handler.transferFailed(msg); } catch (RemoteException re) {}
        
      } catch (InterruptedException e) {
        String msg = "Interrupted";
        this.writer = null;
        reader = null;
        logger.severe(msg + ", " + description);
        try { handler.transferFailed(msg); } catch (RemoteException re) {}
      } catch (Exception e) {
        String msg = e + ", " + e.getMessage() + ", " + reader;
        this.writer = null;
        reader = null;
        logger.severe(msg + ", " + description);
        try { handler.transferFailed(msg); } catch (RemoteException re) {}
        
      }
    }
  }
}
