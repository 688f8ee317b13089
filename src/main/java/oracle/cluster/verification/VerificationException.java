/*
 * Checked exception for a verification that cannot run, built from a message or by wrapping
 * another exception.
 */
package oracle.cluster.verification;

/**
 * Thrown when a verification cannot be carried out.
 */
public class VerificationException extends Exception
{
    /**
     * Creates the exception with a message text.
     */
    public VerificationException(String message)
    {
        super(message);
    }

    /**
     * Creates the exception for the given cause, taking over its message.
     */
    public VerificationException(Exception cause)
    {
        // The message comes from the cause, so it is null when the cause has none; a null cause
        // throws NullPointerException here.
        super(cause.getMessage(), cause);
    }
}
