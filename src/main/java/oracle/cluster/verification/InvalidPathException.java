/*
 * Checked exception for an unusable path; it carries only a message, with no cause.
 */
package oracle.cluster.verification;

/**
 * Thrown when a path given to the verification library cannot be used (blank, relative, not a
 * directory or not writable).
 */
public class InvalidPathException extends Exception
{
    /** Creates the exception with its message. */
    public InvalidPathException(String message)
    {
        super(message);
    }
}
