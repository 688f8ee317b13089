/*
 * Checked exception carrying only a message; the cluster tests expect it when no node list or
 * local node name can be determined.
 */
package oracle.ops.verification.framework.util;

/**
 * Thrown when the list of nodes to work on cannot be found.
 */
public class NodelistNotFoundException extends Exception
{
    /**
     * Creates the exception with a message text.
     */
    public NodelistNotFoundException(String message)
    {
        super(message);
    }
}
