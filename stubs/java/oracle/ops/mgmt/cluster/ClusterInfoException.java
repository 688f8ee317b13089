// Stand-in for an outside library (cluster management): a cluster query could not be answered.
package oracle.ops.mgmt.cluster;

/** A cluster query could not be answered. */
public class ClusterInfoException extends Exception {
    /** @param msg what went wrong */
    public ClusterInfoException(String msg) {
        super(msg);
    }
}
