// Stand-in for an outside library (cluster management): a clusterware entity, such as a resource, that does not exist.
package oracle.cluster.util;

/** The asked-for clusterware entity does not exist. */
public class NotExistsException extends Exception {
    /** @param msg what is missing */
    public NotExistsException(String msg) {
        super(msg);
    }
}
