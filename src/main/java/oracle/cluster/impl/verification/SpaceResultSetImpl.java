package oracle.cluster.impl.verification;

import java.util.ArrayList;
import java.util.List;
import oracle.cluster.verification.AvailableSpaceInfo;
import oracle.cluster.verification.SpaceResultSet;
import oracle.ops.verification.framework.engine.ResultSet;

/**
 * A result set that also holds the space found on each node.
 */
public class SpaceResultSetImpl extends ResultSet implements SpaceResultSet
{
    /**
     * Filled by addSpaceInfo; getStatus and getResultTable come from ResultSet and meet the
     * SpaceResultSet interface.
     */
    private final List<AvailableSpaceInfo> m_spaceInfo = new ArrayList<AvailableSpaceInfo>();

    /** Creates an empty set. */
    public SpaceResultSetImpl()
    {
    }

    /** Adds the space found on one node. */
    public void addSpaceInfo(AvailableSpaceInfo info)
    {
        m_spaceInfo.add(info);
    }

    public List<AvailableSpaceInfo> getAvailableSpaceInfo()
    {
        // Returns the live list, so entries added later appear in it.
        return m_spaceInfo;
    }
}
