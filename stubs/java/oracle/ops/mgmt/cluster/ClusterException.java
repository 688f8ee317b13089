// Stand-in for an outside library (cluster management): a cluster operation could not be carried out.
package oracle.ops.mgmt.cluster;

/** A cluster operation could not be carried out. */
public class ClusterException extends Exception {
    /** @param msg what went wrong */
    public ClusterException(String msg) {
        super(msg);
    }
}
