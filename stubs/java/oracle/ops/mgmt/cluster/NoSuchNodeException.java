// Stand-in for an outside library (cluster management): a node is not among those an operation covered.
package oracle.ops.mgmt.cluster;

/** A node is not among those an operation covered. */
public class NoSuchNodeException extends Exception {
    /** @param msg what went wrong */
    public NoSuchNodeException(String msg) {
        super(msg);
    }
}
