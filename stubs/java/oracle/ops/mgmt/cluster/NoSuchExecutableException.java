// Stand-in for an outside library (cluster management): a tool the query needs is missing from the home.
package oracle.ops.mgmt.cluster;

/** A tool the query needs is missing from the home. */
public class NoSuchExecutableException extends ClusterInfoException {
    /** @param msg what went wrong */
    public NoSuchExecutableException(String msg) {
        super(msg);
    }
}
