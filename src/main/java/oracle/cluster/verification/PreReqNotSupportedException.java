/*
 * A VerificationException, so a handler for that type also catches it; XmlTaskFactory.getTasks
 * throws it when nothing matches.
 */
package oracle.cluster.verification;

/**
 * Thrown when a pre-requisite file holds no checks for the distribution asked about.
 */
public class PreReqNotSupportedException extends VerificationException
{
    /**
     * Creates the exception with a message text.
     */
    public PreReqNotSupportedException(String message)
    {
        super(message);
    }
}
