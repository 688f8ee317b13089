package oracle.cluster.verification;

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
}
