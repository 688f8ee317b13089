/*
 * Immutable record of free space at one location on one node. The constructor fixes all four
 * fields, with no checks, and the getters return them unchanged, so a null node, location or unit
 * passes straight through.
 */
package oracle.cluster.impl.verification;

import oracle.cluster.verification.AvailableSpaceInfo;
import oracle.cluster.verification.StorageUnit;

/**
 * The space available at a location on a node.
 */
public class AvailableSpaceInfoImpl implements AvailableSpaceInfo
{
    private final String m_node;
    private final String m_location;
    /**
     * Counted in m_unit, not normalized: 5 with GBYTE and 5120 with MBYTE are stored as different
     * pairs.
     */
    private final long m_space;
    private final StorageUnit m_unit;

    /** Creates the info: {@code space} units of {@code unit} free at {@code location} on {@code node}. */
    public AvailableSpaceInfoImpl(String node, String location, long space, StorageUnit unit)
    {
        m_node = node;
        m_location = location;
        m_space = space;
        m_unit = unit;
    }

    public String getNode()
    {
        return m_node;
    }

    public String getLocation()
    {
        return m_location;
    }

    public long getSpace()
    {
        return m_space;
    }

    public StorageUnit getUnit()
    {
        return m_unit;
    }
}
