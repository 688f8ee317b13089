package oracle.cluster.verification;

/**
 * The space available at a location on a node.
 */
public interface AvailableSpaceInfo
{
    /** Returns the node. */
    String getNode();

    /** Returns the location whose space was measured. */
    String getLocation();

    /** Returns the available space, in {@link #getUnit()} units. */
    long getSpace();

    /** Returns the unit of {@link #getSpace()}. */
    StorageUnit getUnit();
}
