/*
 * Checked exception carrying only a message; getHAHomeWithException raises it when olr.loc is
 * unreadable or names no crs_home.
 */
package oracle.ops.verification.framework.util;

/**
 * Thrown when the home of the single-node high-availability stack cannot be found.
 */
public class HAHomeNotFoundException extends Exception {

    /**
     * @param msg the message text
     */
    public HAHomeNotFoundException(String msg) {
        super(msg);
    }
}
