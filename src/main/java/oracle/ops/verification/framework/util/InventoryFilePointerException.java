/*
 * Checked exception carrying only a message text, with no cause attached to it.
 */
package oracle.ops.verification.framework.util;

/**
 * Thrown when the inventory pointer file cannot be used.
 */
public class InventoryFilePointerException extends Exception {

    /**
     * @param msg the message text
     */
    public InventoryFilePointerException(String msg) {
        super(msg);
    }
}
