package oracle.cluster.verification;

import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.storage.StorageInfo;

/**
 * The disk that holds a path, per node: one result per node; a node with status 1 carries its
 * {@link StorageInfo} as the first element of its info set.
 */
public class DiskInfoResultSet extends ResultSet
{
    /** Creates an empty set. */
    public DiskInfoResultSet()
    {
    }

    /** Returns the disk found on {@code node}, or null when the node has none. */
    public StorageInfo getDiskInfo(String node)
    {
        Result result = getResult(node);
        if (result == null || result.getStatus() != 1 || result.getResultInfoSet().isEmpty()) {
            return null;
        }
        return (StorageInfo) result.getResultInfoSet().firstElement();
    }
}
