package oracle.cluster.verification;

import java.util.Hashtable;
import java.util.List;
import oracle.ops.verification.framework.engine.Result;

/**
 * The outcome of a space query: one result per node and the space found on the nodes that
 * answered.
 */
public interface SpaceResultSet
{
    /** Returns the overall status (1 = every node answered). */
    int getStatus();

    /** Returns the results keyed by node name. */
    Hashtable<String, Result> getResultTable();

    /** Returns the space found, one entry per node that answered. */
    List<AvailableSpaceInfo> getAvailableSpaceInfo();
}
