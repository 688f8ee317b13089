/*
 * A checked exception carrying only a message. VerifyNetwork throws it when the local node's name
 * cannot be found.
 */
package oracle.ops.verification.framework.network;

/**
 * Thrown when a network check cannot be run at all.
 */
public class NetworkException extends Exception
{
    /** Creates the exception with its message. */
    public NetworkException(String message)
    {
        super(message);
    }
}
