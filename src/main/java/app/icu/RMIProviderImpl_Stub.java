/*
 * Acts as the client-side proxy for the RemoteFileSystem interface. Each public method packs its
 * arguments into an Object array, boxing any primitives, and passes them to the RemoteRef given at
 * construction, together with a Method handle and a fixed long that select the remote operation.
 * The Method handles are static and shared by every instance, and they are resolved once during
 * class initialization, so no call can work unless that step succeeds. Replies come back as Object
 * and are cast, or unboxed where the interface returns a primitive. Every method follows one
 * exception policy: runtime, remote and provider exceptions pass through unchanged, and any other
 * checked exception is wrapped in UnexpectedException.
 */
package app.icu;

import java.io.IOException;
import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import javax.swing.Icon;

import vv.map.DataUser;

/**
 * The class is final, so no subclass can override the forwarding methods. Instances keep no state
 * of their own beyond the RemoteRef that the superclass stores.
 */
public final class RMIProviderImpl_Stub extends RemoteStub implements RemoteFileSystem, Remote {
    /**
     * RemoteStub is serializable through RemoteObject, so this stub can travel by serialization. A
     * peer that holds this class under a different serialVersionUID rejects the stream with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 2L;
    
    /**
     * There is one cached reflective handle per remote operation. Each handle is assigned only in
     * the static initializer and then read by its matching forwarding method. Class initialization
     * happens before any instance exists, so all threads see the assigned values without extra
     * locking.
     */
    private static Method canReadMethod;
    private static Method canWriteMethod;
    private static Method closeFSConnectionMethod;
    private static Method closeSocketMethod;
    private static Method createArchiveMethod;
    private static Method createDirectoryMethod;
    private static Method createFileObjectMethod;
    /**
     * Overloads need separate handles. This field holds the three-String createFileObject, and
     * createFileObjectMethod holds the two-String form. Passing the wrong handle would pair a
     * Method with an argument array of a different length.
     */
    private static Method createFileObject3Method;
    private static Method existsMethod;
    /**
     * This is the three-String overload of exists, kept apart from existsMethod for the same
     * reason as the createFileObject pair.
     */
    private static Method exists3Method;
    private static Method getArchiveMapMethod;
    private static Method getChildMethod;
    private static Method getChildCountMethod;
    private static Method getChildrenMethod;
    private static Method getChildrenPathNodeMethod;
    private static Method getCurrRootMethod;
    private static Method getDefaultDirectoryMethod;
    private static Method getFileDataMethod;
    /**
     * This is the three-String overload of getFileData. getFileDataMethod covers the two-String
     * form.
     */
    private static Method getFileData3Method;
    private static Method getFilesMethod;
    private static Method getHomeDirMethod;
    private static Method getHomeDirectoryMethod;
    private static Method getNextFileMethod;
    private static Method getOSArchMethod;
    private static Method getOSVersionMethod;
    private static Method getParentDirectoryMethod;
    private static Method getRootsMethod;
    private static Method getSelectedPathsMethod;
    private static Method getSeperatorCharMethod;
    private static Method getStatMethod;
    private static Method getSyncArchiveStatMethod;
    private static Method getSystemDisplayNameMethod;
    private static Method getSystemIconMethod;
    private static Method getSystemTypeDescriptionMethod;
    private static Method getZipArchiveStatMethod;
    private static Method interruptExecutionMethod;
    private static Method isAncestorMethod;
    private static Method isComputerNodeMethod;
    private static Method isDirectoryMethod;
    private static Method isDriveMethod;
    private static Method isFileSystemMethod;
    private static Method isFileSystemRootMethod;
    private static Method isFloppyDriveMethod;
    private static Method isHiddenFileMethod;
    private static Method isParentMethod;
    private static Method isRootMethod;
    private static Method isTraversableMethod;
    private static Method loginMethod;
    private static Method mkdirMethod;
    private static Method openFSConnectionMethod;
    private static Method openSocketMethod;
    private static Method plugReadChannelMethod;
    private static Method plugWriteChannelMethod;
    private static Method prepareArchiveEntryMethod;
    private static Method relativePathInclusiveMethod;
    private static Method reloadMethod;
    private static Method setFileSeperatorCharSubstitutionMethod;
    private static Method setModifiedTimeMethod;
    private static Method setSelectedPathsMethod;
    private static Method setSelectionPatternMethod;
    private static Method transferDataMethod;
    private static Method unplugChannelMethod;
    private static Method updateArchiveMapMethod;
    
    // Resolves the remote interface methods once.
    static {
	// Each getMethod call must match the exact parameter list, so primitive parameters are named
	// by their TYPE constants. For example, closeSocket(int, String) is found only with
	// Integer.TYPE; Integer.class would raise NoSuchMethodException.
	try {
	    // getMethod searches the public members of RemoteFileSystem, including inherited ones.
	    // Every name and type list here must therefore mirror a method the interface declares or
	    // inherits, or initialization fails.
	    canReadMethod = RemoteFileSystem.class.getMethod("canRead", new Class[] { String.class, String.class });
	    canWriteMethod = RemoteFileSystem.class.getMethod("canWrite", new Class[] { String.class, String.class });
	    closeFSConnectionMethod = RemoteFileSystem.class.getMethod("closeFSConnection", new Class[] { String.class });
	    closeSocketMethod = RemoteFileSystem.class.getMethod("closeSocket", new Class[] { Integer.TYPE, String.class });
	    createArchiveMethod = RemoteFileSystem.class.getMethod("createArchive", new Class[] { StatRecord.class, String.class, TransferHandler.class, String.class });
	    createDirectoryMethod = RemoteFileSystem.class.getMethod("createDirectory", new Class[] { String.class, String.class });
	    createFileObjectMethod = RemoteFileSystem.class.getMethod("createFileObject", new Class[] { String.class, String.class });
	    createFileObject3Method = RemoteFileSystem.class.getMethod("createFileObject", new Class[] { String.class, String.class, String.class });
	    existsMethod = RemoteFileSystem.class.getMethod("exists", new Class[] { String.class, String.class });
	    exists3Method = RemoteFileSystem.class.getMethod("exists", new Class[] { String.class, String.class, String.class });
	    getArchiveMapMethod = RemoteFileSystem.class.getMethod("getArchiveMap", new Class[] { String.class, String.class, String.class });
	    getChildMethod = RemoteFileSystem.class.getMethod("getChild", new Class[] { String.class, String.class, String.class });
	    getChildCountMethod = RemoteFileSystem.class.getMethod("getChildCount", new Class[] { String.class, String.class });
	    getChildrenMethod = RemoteFileSystem.class.getMethod("getChildren", new Class[] { String.class, String.class });
	    getChildrenPathNodeMethod = RemoteFileSystem.class.getMethod("getChildrenPathNode", new Class[] { String.class, String.class });
	    getCurrRootMethod = RemoteFileSystem.class.getMethod("getCurrRoot", new Class[] { String.class });
	    getDefaultDirectoryMethod = RemoteFileSystem.class.getMethod("getDefaultDirectory", new Class[] { String.class });
	    getFileDataMethod = RemoteFileSystem.class.getMethod("getFileData", new Class[] { String.class, String.class });
	    getFileData3Method = RemoteFileSystem.class.getMethod("getFileData", new Class[] { String.class, String.class, String.class });
	    // The primitive flag of getFiles is matched with Boolean.TYPE. The getFiles forwarding
	    // method boxes that flag at the same position, index 1.
	    getFilesMethod = RemoteFileSystem.class.getMethod("getFiles", new Class[] { String.class, Boolean.TYPE, String.class });
	    getHomeDirMethod = RemoteFileSystem.class.getMethod("getHomeDir", new Class[] { String.class });
	    getHomeDirectoryMethod = RemoteFileSystem.class.getMethod("getHomeDirectory", new Class[] { String.class });
	    getNextFileMethod = RemoteFileSystem.class.getMethod("getNextFile", new Class[] { String.class });
	    getOSArchMethod = RemoteFileSystem.class.getMethod("getOSArch", new Class[] { String.class });
	    getOSVersionMethod = RemoteFileSystem.class.getMethod("getOSVersion", new Class[] { String.class });
	    getParentDirectoryMethod = RemoteFileSystem.class.getMethod("getParentDirectory", new Class[] { String.class, String.class });
	    getRootsMethod = RemoteFileSystem.class.getMethod("getRoots", new Class[] { String.class });
	    getSelectedPathsMethod = RemoteFileSystem.class.getMethod("getSelectedPaths", new Class[] { String.class });
	    getSeperatorCharMethod = RemoteFileSystem.class.getMethod("getSeperatorChar", new Class[] { String.class });
	    getStatMethod = RemoteFileSystem.class.getMethod("getStat", new Class[] { String.class });
	    getSyncArchiveStatMethod = RemoteFileSystem.class.getMethod("getSyncArchiveStat", new Class[] { StatRecord.class, String.class });
	    getSystemDisplayNameMethod = RemoteFileSystem.class.getMethod("getSystemDisplayName", new Class[] { String.class, String.class });
	    getSystemIconMethod = RemoteFileSystem.class.getMethod("getSystemIcon", new Class[] { String.class, String.class });
	    getSystemTypeDescriptionMethod = RemoteFileSystem.class.getMethod("getSystemTypeDescription", new Class[] { String.class, String.class });
	    getZipArchiveStatMethod = RemoteFileSystem.class.getMethod("getZipArchiveStat", new Class[] { StatRecord.class, String.class, String.class });
	    interruptExecutionMethod = RemoteFileSystem.class.getMethod("interruptExecution", new Class[] { String.class });
	    isAncestorMethod = RemoteFileSystem.class.getMethod("isAncestor", new Class[] { String.class, String.class, String.class });
	    isComputerNodeMethod = RemoteFileSystem.class.getMethod("isComputerNode", new Class[] { String.class, String.class });
	    isDirectoryMethod = RemoteFileSystem.class.getMethod("isDirectory", new Class[] { String.class, String.class });
	    isDriveMethod = RemoteFileSystem.class.getMethod("isDrive", new Class[] { String.class, String.class });
	    isFileSystemMethod = RemoteFileSystem.class.getMethod("isFileSystem", new Class[] { String.class, String.class });
	    isFileSystemRootMethod = RemoteFileSystem.class.getMethod("isFileSystemRoot", new Class[] { String.class, String.class });
	    isFloppyDriveMethod = RemoteFileSystem.class.getMethod("isFloppyDrive", new Class[] { String.class, String.class });
	    isHiddenFileMethod = RemoteFileSystem.class.getMethod("isHiddenFile", new Class[] { String.class, String.class });
	    isParentMethod = RemoteFileSystem.class.getMethod("isParent", new Class[] { String.class, String.class, String.class });
	    isRootMethod = RemoteFileSystem.class.getMethod("isRoot", new Class[] { String.class, String.class });
	    isTraversableMethod = RemoteFileSystem.class.getMethod("isTraversable", new Class[] { String.class, String.class });
	    loginMethod = RemoteFileSystem.class.getMethod("login", new Class[] { String.class, String.class });
	    mkdirMethod = RemoteFileSystem.class.getMethod("mkdir", new Class[] { String.class, String.class });
	    // String[].class names the array parameter itself. openFSConnection later passes the whole
	    // array as one argument, not as separate strings.
	    openFSConnectionMethod = RemoteFileSystem.class.getMethod("openFSConnection", new Class[] { String[].class, Host.class, Boolean.TYPE, String.class });
	    openSocketMethod = RemoteFileSystem.class.getMethod("openSocket", new Class[] { Integer.TYPE, String.class });
	    plugReadChannelMethod = RemoteFileSystem.class.getMethod("plugReadChannel", new Class[] { String.class, TransferHandler.class, String.class });
	    plugWriteChannelMethod = RemoteFileSystem.class.getMethod("plugWriteChannel", new Class[] { String.class, TransferHandler.class, String.class });
	    prepareArchiveEntryMethod = RemoteFileSystem.class.getMethod("prepareArchiveEntry", new Class[] { String.class, String.class, String.class });
	    relativePathInclusiveMethod = RemoteFileSystem.class.getMethod("relativePathInclusive", new Class[] { String.class, String.class, String.class });
	    reloadMethod = RemoteFileSystem.class.getMethod("reload", new Class[] { String.class });
	    // The two Character.TYPE entries match the two char parameters in order. The forwarding
	    // method boxes fromChar and then toChar in that same order.
	    setFileSeperatorCharSubstitutionMethod = RemoteFileSystem.class.getMethod("setFileSeperatorCharSubstitution", new Class[] { Boolean.TYPE, Character.TYPE, Character.TYPE, String.class });
	    setModifiedTimeMethod = RemoteFileSystem.class.getMethod("setModifiedTime", new Class[] { String.class, Long.TYPE, String.class });
	    setSelectedPathsMethod = RemoteFileSystem.class.getMethod("setSelectedPaths", new Class[] { String[].class, String.class });
	    setSelectionPatternMethod = RemoteFileSystem.class.getMethod("setSelectionPattern", new Class[] { FilterSet.class, String.class });
	    transferDataMethod = RemoteFileSystem.class.getMethod("transferData", new Class[] { String.class, Long.TYPE, String.class });
	    unplugChannelMethod = RemoteFileSystem.class.getMethod("unplugChannel", new Class[] { String.class, String.class });
	    // The six parameter types are listed in declared order. The argument array built in
	    // updateArchiveMap must follow the same order, because the Method types and the argument
	    // positions are paired by index.
	    updateArchiveMapMethod = RemoteFileSystem.class.getMethod("updateArchiveMap", new Class[] { String.class, String.class, StatRecord.class, String.class, Boolean.TYPE, String.class });
	} catch (NoSuchMethodException e) {
	    // A missing method is turned into NoSuchMethodError. Because it is an Error, it leaves the
	    // static initializer as it is and the class is marked as failed. Any later attempt to use
	    // the class fails with NoClassDefFoundError.
	    throw new NoSuchMethodError("stub class initialization failed");
	}
    }
    
    /**
     * The RemoteRef carries the link to the remote object, and the superclass stores it in the
     * protected field ref that every method below calls. A stub built with a null reference fails
     * on its first call with NullPointerException, which the first catch clause rethrows
     * unchanged.
     */
    public RMIProviderImpl_Stub(final RemoteRef ref) {
	super(ref);
    }
    
    /**
     * canRead sends both strings in order and unboxes the Boolean reply into the primitive result.
     */
    public boolean canRead(final String first, final String second) throws RemoteException, ProviderException {
	try {
	    // invoke blocks until a reply or a failure arrives. The long literal is the operation
	    // value that RemoteRef.invoke takes alongside the Method. Each forwarding method uses its
	    // own value next to its own handle.
	    final Boolean result = (Boolean) ref.invoke(this, canReadMethod, new Object[] { first, second }, 49539295979354759L);
	    // If the reply were null, unboxing would throw NullPointerException inside the try. The
	    // first catch rethrows it as is, so callers see a runtime failure rather than
	    // UnexpectedException.
	    return result.booleanValue();
	} catch (RuntimeException e) {
	    // Runtime exceptions are rethrown first so the catch-all for Exception below cannot wrap
	    // them. Without this clause, a ClassCastException from the cast, for example, would become
	    // UnexpectedException.
	    throw e;
	} catch (RemoteException e) {
	    // Rethrowing the RemoteException keeps its concrete subtype, so callers can still tell the
	    // particular kind of remote failure apart.
	    throw e;
	} catch (ProviderException e) {
	    // This clause compiles only because ProviderException is neither a RuntimeException nor a
	    // RemoteException subtype. If it were, one of the earlier clauses would already catch it
	    // and the compiler would reject this one.
	    throw e;
	} catch (final Exception exception) {
	    // Any other checked exception is not declared by the remote interface.
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * canWrite has the same shape as canRead but uses its own handle and operation value.
     */
    public boolean canWrite(final String first, final String second) throws RemoteException, ProviderException {
	try {
	    final Boolean result = (Boolean) ref.invoke(this, canWriteMethod, new Object[] { first, second }, 1606297604870999263L);
	    return result.booleanValue();
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    // Wrapping keeps the method inside its throws clause. UnexpectedException extends
	    // RemoteException, so callers that handle RemoteException also receive these wrapped
	    // failures.
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * This is a void remote call, so the object returned by invoke is discarded. A normal return
     * is the only sign of success.
     */
    public void closeFSConnection(final String string) throws RemoteException, ProviderException {
	try {
	    ref.invoke(this, closeFSConnectionMethod, new Object[] { string }, 8475630924208165282L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    public void closeSocket(final int i, final String string) throws RemoteException, ProviderException {
	try {
	    // The int is boxed to Integer because the argument array holds only objects. Its position,
	    // index 0, matches Integer.TYPE in the lookup.
	    ref.invoke(this, closeSocketMethod, new Object[] { new Integer(i), string }, -6791111919855617363L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * The four arguments go in the order record, first, handler, second, which matches the Class
     * list given to createArchiveMethod. RMI marshals record and handler, so they reach the server
     * as copies or as remote references depending on their types.
     */
    public PathNode createArchive(final StatRecord record, final String first, final TransferHandler handler, final String second) throws RemoteException, ProviderException {
	try {
	    // An object cast accepts null, so a null reply passes through to the caller as null
	    // without raising an exception here.
	    final PathNode result = (PathNode) ref.invoke(this, createArchiveMethod, new Object[] { record, first, handler, second }, -795603684341648586L);
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    public void createDirectory(final String first, final String second) throws RemoteException, ProviderException {
	try {
	    ref.invoke(this, createDirectoryMethod, new Object[] { first, second }, 3446057537273746978L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * This two-String overload uses createFileObjectMethod. The three-String form below uses
     * createFileObject3Method.
     */
    public PathNode createFileObject(final String first, final String second) throws RemoteException, ProviderException {
	try {
	    final PathNode result = (PathNode) ref.invoke(this, createFileObjectMethod, new Object[] { first, second }, 2554395688742051976L);
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * Three strings are sent in order. Only the handle and the operation value differ from the
     * two-String form above.
     */
    public PathNode createFileObject(final String first, final String second, final String third) throws RemoteException, ProviderException {
	try {
	    final PathNode result = (PathNode) ref.invoke(this, createFileObject3Method, new Object[] { first, second, third }, 5699157133504601206L);
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * This two-String exists unboxes its reply, and a null reply ends in NullPointerException.
     */
    public boolean exists(final String first, final String second) throws RemoteException, ProviderException {
	try {
	    final Boolean result = (Boolean) ref.invoke(this, existsMethod, new Object[] { first, second }, 5566150287600762052L);
	    return result.booleanValue();
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * The three-String exists follows the same unboxing rule as the two-String version.
     */
    public boolean exists(final String first, final String second, final String third) throws RemoteException, ProviderException {
	try {
	    final Boolean result = (Boolean) ref.invoke(this, exists3Method, new Object[] { first, second, third }, 8296949565299224412L);
	    return result.booleanValue();
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * The reply is cast to DataUser, and a null reply passes through unchanged.
     */
    public DataUser getArchiveMap(final String first, final String second, final String third) throws RemoteException, ProviderException {
	try {
	    final DataUser result = (DataUser) ref.invoke(this, getArchiveMapMethod, new Object[] { first, second, third }, 3009351715251306543L);
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * The three strings are forwarded in order, and the PathNode reply is returned as received.
     */
    public PathNode getChild(final String first, final String second, final String third) throws RemoteException, ProviderException {
	try {
	    final PathNode result = (PathNode) ref.invoke(this, getChildMethod, new Object[] { first, second, third }, 2843438583358039221L);
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * The Integer reply is unboxed: a reply of 5 yields 5, while a null reply raises
     * NullPointerException, which is rethrown as a runtime failure.
     */
    public int getChildCount(final String first, final String second) throws RemoteException, ProviderException {
	try {
	    final Integer result = (Integer) ref.invoke(this, getChildCountMethod, new Object[] { first, second }, 3115892363454117743L);
	    return result.intValue();
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * The array reply is returned without inspection. A null or empty array reaches the caller as
     * it arrived.
     */
    public String[] getChildren(final String first, final String second) throws RemoteException, ProviderException {
	try {
	    final String[] result = (String[]) ref.invoke(this, getChildrenMethod, new Object[] { first, second }, 3046672643830740033L);
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * Like getChildren, but the reply is an array of PathNode, returned without inspection.
     */
    public PathNode[] getChildrenPathNode(final String first, final String second) throws RemoteException, ProviderException {
	try {
	    final PathNode[] result = (PathNode[]) ref.invoke(this, getChildrenPathNodeMethod, new Object[] { first, second }, -2336300156811038734L);
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * This single-argument call returns the String reply as received, including null.
     */
    public String getCurrRoot(final String string) throws RemoteException, ProviderException {
	try {
	    final String result = (String) ref.invoke(this, getCurrRootMethod, new Object[] { string }, -5924829499568709540L);
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * It has the same shape as getCurrRoot but uses its own handle and operation value.
     */
    public String getDefaultDirectory(final String string) throws RemoteException, ProviderException {
	try {
	    final String result = (String) ref.invoke(this, getDefaultDirectoryMethod, new Object[] { string }, 7161280555042482823L);
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * The two-String getFileData uses getFileDataMethod. The three-String overload below uses
     * getFileData3Method.
     */
    public PathNode getFileData(final String first, final String second) throws RemoteException, ProviderException {
	try {
	    final PathNode result = (PathNode) ref.invoke(this, getFileDataMethod, new Object[] { first, second }, -1153889796387434067L);
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    public PathNode getFileData(final String first, final String second, final String third) throws RemoteException, ProviderException {
	try {
	    final PathNode result = (PathNode) ref.invoke(this, getFileData3Method, new Object[] { first, second, third }, -7942768034029456877L);
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * The boolean is boxed between the two strings, keeping it at index 1 to match Boolean.TYPE in
     * the lookup.
     */
    public String[] getFiles(final String first, final boolean bool, final String second) throws RemoteException, ProviderException {
	try {
	    final String[] result = (String[]) ref.invoke(this, getFilesMethod, new Object[] { first, new Boolean(bool), second }, -3358385488606302112L);
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * getHomeDir returns a PathNode. getHomeDirectory, just below, returns a String through a
     * separate handle, so the two replies are cast differently.
     */
    public PathNode getHomeDir(final String string) throws RemoteException, ProviderException {
	try {
	    final PathNode result = (PathNode) ref.invoke(this, getHomeDirMethod, new Object[] { string }, 565140596652548146L);
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * The reply is cast to String. Mixing up this handle with getHomeDirMethod would cause a
     * ClassCastException on the cast.
     */
    public String getHomeDirectory(final String string) throws RemoteException, ProviderException {
	try {
	    final String result = (String) ref.invoke(this, getHomeDirectoryMethod, new Object[] { string }, 6150700173878480948L);
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * Each call is a separate round trip. The stub keeps nothing between calls, so whatever
     * decides the next file is not held here.
     */
    public PathNode getNextFile(final String string) throws RemoteException, ProviderException {
	try {
	    final PathNode result = (PathNode) ref.invoke(this, getNextFileMethod, new Object[] { string }, 5192422665006068786L);
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * This is a single-argument call that returns the String reply as received.
     */
    public String getOSArch(final String string) throws RemoteException, ProviderException {
	try {
	    final String result = (String) ref.invoke(this, getOSArchMethod, new Object[] { string }, -5892779223745773219L);
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    public String getOSVersion(final String string) throws RemoteException, ProviderException {
	try {
	    final String result = (String) ref.invoke(this, getOSVersionMethod, new Object[] { string }, -8260807712293187889L);
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * Both strings are forwarded in order, and a String reply is returned.
     */
    public String getParentDirectory(final String first, final String second) throws RemoteException, ProviderException {
	try {
	    final String result = (String) ref.invoke(this, getParentDirectoryMethod, new Object[] { first, second }, -7950468295078347897L);
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * A String array reply is returned without inspection.
     */
    public String[] getRoots(final String string) throws RemoteException, ProviderException {
	try {
	    final String[] result = (String[]) ref.invoke(this, getRootsMethod, new Object[] { string }, 2736698475388713759L);
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    public String[] getSelectedPaths(final String string) throws RemoteException, ProviderException {
	try {
	    final String[] result = (String[]) ref.invoke(this, getSelectedPathsMethod, new Object[] { string }, 5510451039138735700L);
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * The Character reply is unboxed to char. A null reply raises NullPointerException, which is
     * rethrown unchanged.
     */
    public char getSeperatorChar(final String string) throws RemoteException, ProviderException {
	try {
	    final Character result = (Character) ref.invoke(this, getSeperatorCharMethod, new Object[] { string }, 2617749340299004774L);
	    return result.charValue();
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * A single string goes out, and the reply is cast to StatRecord.
     */
    public StatRecord getStat(final String string) throws RemoteException, ProviderException {
	try {
	    final StatRecord result = (StatRecord) ref.invoke(this, getStatMethod, new Object[] { string }, -7265297571488362916L);
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * A StatRecord is sent with a string, and the reply is cast to a StatRecord.
     */
    public StatRecord getSyncArchiveStat(final StatRecord record, final String string) throws RemoteException, ProviderException {
	try {
	    final StatRecord result = (StatRecord) ref.invoke(this, getSyncArchiveStatMethod, new Object[] { record, string }, 2996919830830878953L);
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    public String getSystemDisplayName(final String first, final String second) throws RemoteException, ProviderException {
	try {
	    final String result = (String) ref.invoke(this, getSystemDisplayNameMethod, new Object[] { first, second }, -419828373653977621L);
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * The Icon reply has to survive RMI marshalling, so the server must return an Icon that is
     * serializable or remote; otherwise the call fails with a RemoteException.
     */
    public Icon getSystemIcon(final String first, final String second) throws RemoteException, ProviderException {
	try {
	    final Icon icon = (Icon) ref.invoke(this, getSystemIconMethod, new Object[] { first, second }, 3391106491121445115L);
	    return icon;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    public String getSystemTypeDescription(final String first, final String second) throws RemoteException, ProviderException {
	try {
	    final String result = (String) ref.invoke(this, getSystemTypeDescriptionMethod, new Object[] { first, second }, -5923390626654936495L);
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * The three arguments go in the order record, first, second, which matches the Class list for
     * getZipArchiveStatMethod.
     */
    public StatRecord getZipArchiveStat(final StatRecord record, final String first, final String second) throws RemoteException, ProviderException {
	try {
	    final StatRecord result = (StatRecord) ref.invoke(this, getZipArchiveStatMethod, new Object[] { record, first, second }, 2858302991218164361L);
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * This void call returns normally once the remote side has handled it, and any reply value is
     * ignored.
     */
    public void interruptExecution(final String string) throws RemoteException, ProviderException {
	try {
	    ref.invoke(this, interruptExecutionMethod, new Object[] { string }, -2379097915562744862L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * Three strings are forwarded in order, and the Boolean reply is unboxed.
     */
    public boolean isAncestor(final String first, final String second, final String third) throws RemoteException, ProviderException {
	try {
	    final Boolean result = (Boolean) ref.invoke(this, isAncestorMethod, new Object[] { first, second, third }, 9021048040676021201L);
	    return result.booleanValue();
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    public boolean isComputerNode(final String first, final String second) throws RemoteException, ProviderException {
	try {
	    final Boolean result = (Boolean) ref.invoke(this, isComputerNodeMethod, new Object[] { first, second }, 1052225851463103896L);
	    return result.booleanValue();
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * This is a two-String predicate; a null reply would raise NullPointerException during
     * unboxing.
     */
    public boolean isDirectory(final String first, final String second) throws RemoteException, ProviderException {
	try {
	    final Boolean result = (Boolean) ref.invoke(this, isDirectoryMethod, new Object[] { first, second }, 8806540113616262291L);
	    return result.booleanValue();
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    public boolean isDrive(final String first, final String second) throws RemoteException, ProviderException {
	try {
	    final Boolean result = (Boolean) ref.invoke(this, isDriveMethod, new Object[] { first, second }, -7260847884334616724L);
	    return result.booleanValue();
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    public boolean isFileSystem(final String first, final String second) throws RemoteException, ProviderException {
	try {
	    final Boolean result = (Boolean) ref.invoke(this, isFileSystemMethod, new Object[] { first, second }, -1098239955180736757L);
	    return result.booleanValue();
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    public boolean isFileSystemRoot(final String first, final String second) throws RemoteException, ProviderException {
	try {
	    final Boolean result = (Boolean) ref.invoke(this, isFileSystemRootMethod, new Object[] { first, second }, 8735052965001857159L);
	    return result.booleanValue();
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    public boolean isFloppyDrive(final String first, final String second) throws RemoteException, ProviderException {
	try {
	    final Boolean result = (Boolean) ref.invoke(this, isFloppyDriveMethod, new Object[] { first, second }, 7002996261347977480L);
	    return result.booleanValue();
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    public boolean isHiddenFile(final String first, final String second) throws RemoteException, ProviderException {
	try {
	    final Boolean result = (Boolean) ref.invoke(this, isHiddenFileMethod, new Object[] { first, second }, -3790344984875049336L);
	    return result.booleanValue();
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    public boolean isParent(final String first, final String second, final String third) throws RemoteException, ProviderException {
	try {
	    final Boolean result = (Boolean) ref.invoke(this, isParentMethod, new Object[] { first, second, third }, 553673617500378601L);
	    return result.booleanValue();
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    public boolean isRoot(final String first, final String second) throws RemoteException, ProviderException {
	try {
	    final Boolean result = (Boolean) ref.invoke(this, isRootMethod, new Object[] { first, second }, 443683147544406600L);
	    return result.booleanValue();
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * Unlike the other predicates, this returns the Boolean wrapper without unboxing. A null reply
     * therefore reaches the caller as null instead of raising NullPointerException here.
     */
    public Boolean isTraversable(final String first, final String second) throws RemoteException, ProviderException {
	try {
	    final Boolean result = (Boolean) ref.invoke(this, isTraversableMethod, new Object[] { first, second }, -2430902756227540495L);
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * login returns nothing, so success is signalled only by returning normally and every refusal
     * arrives as an exception.
     */
    public void login(final String first, final String second) throws RemoteException, ProviderException {
	try {
	    ref.invoke(this, loginMethod, new Object[] { first, second }, -8945521362303347951L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * mkdir reports its outcome as an unboxed boolean, while createDirectory is void and reports
     * only through exceptions.
     */
    public boolean mkdir(final String first, final String second) throws RemoteException, ProviderException {
	try {
	    final Boolean result = (Boolean) ref.invoke(this, mkdirMethod, new Object[] { first, second }, -4949888686457305334L);
	    return result.booleanValue();
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * The String array is placed as a single element, so {"a", "b"} arrives as one String[]
     * argument, not two strings. The boolean is boxed at index 2 to match Boolean.TYPE.
     */
    public void openFSConnection(final String[] strings, final Host host, final boolean bool, final String string) throws RemoteException, ProviderException {
	try {
	    ref.invoke(this, openFSConnectionMethod, new Object[] { strings, host, new Boolean(bool), string }, 5531329770494319693L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * The int is boxed at index 0, mirroring closeSocket.
     */
    public void openSocket(final int i, final String string) throws RemoteException, ProviderException {
	try {
	    ref.invoke(this, openSocketMethod, new Object[] { new Integer(i), string }, -8010178758193497904L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * This method declares and catches IOException in place of RemoteException. RemoteException
     * extends IOException, so this one clause rethrows both. The following ProviderException
     * clause compiles only because ProviderException is not an IOException subtype.
     */
    public String plugReadChannel(final String first, final TransferHandler handler, final String second) throws IOException, RemoteException, ProviderException {
	try {
	    final String result = (String) ref.invoke(this, plugReadChannelMethod, new Object[] { first, handler, second }, -1078663328606766084L);
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (IOException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * The write side declares only RemoteException and ProviderException, so its catch clauses
     * follow the common pattern rather than the IOException form used for reads.
     */
    public String plugWriteChannel(final String first, final TransferHandler handler, final String second) throws RemoteException, ProviderException {
	try {
	    final String result = (String) ref.invoke(this, plugWriteChannelMethod, new Object[] { first, handler, second }, 2206686603171296197L);
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * Three strings are forwarded in order, and the String reply is returned as received.
     */
    public String prepareArchiveEntry(final String first, final String second, final String third) throws RemoteException, ProviderException {
	try {
	    final String result = (String) ref.invoke(this, prepareArchiveEntryMethod, new Object[] { first, second, third }, -642036036051129409L);
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * This has the same three-String shape as prepareArchiveEntry, with its own handle and
     * operation value.
     */
    public String relativePathInclusive(final String first, final String second, final String third) throws RemoteException, ProviderException {
	try {
	    final String result = (String) ref.invoke(this, relativePathInclusiveMethod, new Object[] { first, second, third }, -2550301593872168455L);
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * A single-argument void call; any reply value is discarded.
     */
    public void reload(final String string) throws RemoteException, ProviderException {
	try {
	    ref.invoke(this, reloadMethod, new Object[] { string }, 7598996341733956013L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * The flag and the two chars are boxed in declared order. For example, (true, '\\', '/', s) is
     * sent as [Boolean true, Character '\\', Character '/', s], matching Boolean.TYPE,
     * Character.TYPE, Character.TYPE, String.
     */
    public void setFileSeperatorCharSubstitution(final boolean bool, final char fromChar, final char toChar, final String string) throws RemoteException, ProviderException {
	try {
	    ref.invoke(this, setFileSeperatorCharSubstitutionMethod, new Object[] { new Boolean(bool), new Character(fromChar), new Character(toChar), string }, 1261614310235527764L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * The long is boxed to Long, which keeps the full 64-bit value, and it sits at index 1 between
     * the two strings.
     */
    public void setModifiedTime(final String first, final long l, final String second) throws RemoteException, ProviderException {
	try {
	    ref.invoke(this, setModifiedTimeMethod, new Object[] { first, new Long(l), second }, 672870064557763693L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * The array is placed as one element at index 0, so the remote side receives the whole
     * String[] together with the trailing string.
     */
    public void setSelectedPaths(final String[] strings, final String string) throws RemoteException, ProviderException {
	try {
	    ref.invoke(this, setSelectedPathsMethod, new Object[] { strings, string }, 6545861746848474157L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * The FilterSet is marshalled by RMI along with the string, in the order matching
     * setSelectionPatternMethod.
     */
    public void setSelectionPattern(final FilterSet filters, final String string) throws RemoteException, ProviderException {
	try {
	    ref.invoke(this, setSelectionPatternMethod, new Object[] { filters, string }, -2440160969611520090L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * As in setModifiedTime, the long is boxed at index 1. A void reply means only exceptions
     * report failure.
     */
    public void transferData(final String first, final long l, final String second) throws RemoteException, ProviderException {
	try {
	    ref.invoke(this, transferDataMethod, new Object[] { first, new Long(l), second }, 7341358443879463393L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * Two strings are forwarded in order, and the reply is discarded.
     */
    public void unplugChannel(final String first, final String second) throws RemoteException, ProviderException {
	try {
	    ref.invoke(this, unplugChannelMethod, new Object[] { first, second }, -5727494610162413420L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
    
    /**
     * The six arguments keep their declared order, with the boolean boxed at index 4 to line up
     * with Boolean.TYPE. The record argument sits at index 2, matching StatRecord.class in the
     * lookup.
     */
    public void updateArchiveMap(final String first, final String second, final StatRecord record, final String third, final boolean bool, final String fourth) throws RemoteException, ProviderException {
	try {
	    ref.invoke(this, updateArchiveMapMethod, new Object[] { first, second, record, third, new Boolean(bool), fourth }, -7939577241272566545L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ProviderException e) {
	    throw e;
	} catch (final Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	}
    }
}
