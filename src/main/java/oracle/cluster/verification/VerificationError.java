package oracle.cluster.verification;

/**
 * An error found by a verification.
 */
public interface VerificationError
{
    /**
     * Returns the text of the error as a reader sees it.
     */
    String getErrorMessage();
}
