/*
 * Checked exception for unreadable or malformed pre-requisite files; the cause is optional.
 */
package oracle.cluster.verification.constraints;

/**
 * Thrown when a pre-requisite file cannot be read or is not well-formed.
 */
public class XmlParserException extends Exception
{
    /**
     * Creates the exception with a message text and the error that caused it (may be null).
     */
    public XmlParserException(String message, Throwable cause)
    {
        // getTasks passes null as the cause when no file name was given.
        super(message, cause);
    }
}
