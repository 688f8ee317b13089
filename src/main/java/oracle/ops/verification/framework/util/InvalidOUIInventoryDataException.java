/*
 * Checked exception with a message only, raised when the inventory pointer or inventory.xml cannot
 * be read or parsed.
 */
package oracle.ops.verification.framework.util;

/** The installer inventory is missing or cannot be read. */
public class InvalidOUIInventoryDataException extends Exception {
    /** @param msg what is wrong with the inventory */
    public InvalidOUIInventoryDataException(String msg) {
        super(msg);
    }
}
