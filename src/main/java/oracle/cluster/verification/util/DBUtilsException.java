/*
 * Checked exception for database-home release lookups; it carries only a message.
 */
package oracle.cluster.verification.util;

/**
 * Thrown when the release of a database home cannot be found.
 */
public class DBUtilsException extends Exception
{
    /**
     * Creates the exception with a message text.
     */
    public DBUtilsException(String message)
    {
        super(message);
    }
}
