/*
 * Checked exception for a framework-home data file that cannot be found; it carries only a
 * message.
 */
package oracle.cluster.verification.util;

/**
 * Thrown when a data file of the framework home cannot be found.
 */
public class XmlFilePathException extends Exception
{
    /**
     * Creates the exception with a message text.
     */
    public XmlFilePathException(String message)
    {
        super(message);
    }
}
