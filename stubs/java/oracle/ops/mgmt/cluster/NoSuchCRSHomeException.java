// Stand-in for an outside library (cluster management): the clusterware home is missing or is not a folder.
package oracle.ops.mgmt.cluster;

/** The clusterware home is missing or is not a folder. */
public class NoSuchCRSHomeException extends ClusterInfoException {
    /** @param msg what went wrong */
    public NoSuchCRSHomeException(String msg) {
        super(msg);
    }
}
