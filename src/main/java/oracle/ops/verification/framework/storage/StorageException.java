/*
 * A checked exception carrying only a message. TypeFinder.getStorageInstance throws it when df
 * cannot be run or reports no file system.
 */
package oracle.ops.verification.framework.storage;

/**
 * Thrown when the storage that holds a path cannot be found out.
 */
public class StorageException extends Exception
{
    /** Creates the exception with its message. */
    public StorageException(String message)
    {
        super(message);
    }
}
