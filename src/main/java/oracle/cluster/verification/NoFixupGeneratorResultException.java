/*
 * Checked exception raised when no fixup result exists; it carries only a message.
 */
package oracle.cluster.verification;

/**
 * Thrown when no generated fixups can be collected.
 */
public class NoFixupGeneratorResultException extends Exception
{
    /**
     * Creates the exception with a message text.
     */
    public NoFixupGeneratorResultException(String message)
    {
        super(message);
    }
}
