// Stand-in for an outside library (cluster management): an operation that failed on some nodes, with each node's outcome.
package oracle.ops.mgmt.cluster;

import java.util.Map;

/**
 * A node operation that did not hold on every node. Per node status: 0 = held, 1 = did not
 * hold, 2 = could not be done (with the exception that says why).
 */
public class ClusterOperationException extends Exception {
    private final Map<String, Integer> m_status;
    private final Map<String, Exception> m_exceptions;

    /**
     * @param msg summary
     * @param status node to status
     * @param exceptions node to the failure of a status-2 node
     */
    public ClusterOperationException(String msg, Map<String, Integer> status,
                                     Map<String, Exception> exceptions) {
        super(msg);
        m_status = status;
        m_exceptions = exceptions;
    }

    /** @return the node's status @throws NoSuchNodeException the operation did not cover it */
    public int getStatus(String node) throws NoSuchNodeException {
        Integer st = m_status.get(node);
        if (st == null) {
            throw new NoSuchNodeException("node " + node + " was not part of the operation");
        }
        return st;
    }

    /** @return why the node failed (null unless its status is 2) @throws NoSuchNodeException as getStatus */
    public Exception getException(String node) throws NoSuchNodeException {
        getStatus(node);
        return m_exceptions.get(node);
    }
}
