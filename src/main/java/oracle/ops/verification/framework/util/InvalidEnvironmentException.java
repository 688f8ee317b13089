/*
 * Checked exception carrying only a message; getCurrentGroup and getExecutionEnvironment raise it.
 */
package oracle.ops.verification.framework.util;

/**
 * Thrown when the environment the framework runs in is unusable.
 */
public class InvalidEnvironmentException extends Exception {

    /**
     * @param msg the message text
     */
    public InvalidEnvironmentException(String msg) {
        super(msg);
    }
}
