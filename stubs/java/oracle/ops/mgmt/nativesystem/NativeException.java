// Stand-in for an outside library (native system access): a failed native lookup or action.
package oracle.ops.mgmt.nativesystem;

/** A native system call could not be carried out. */
public class NativeException extends Exception {
    /** @param msg what failed */
    public NativeException(String msg) {
        super(msg);
    }
}
