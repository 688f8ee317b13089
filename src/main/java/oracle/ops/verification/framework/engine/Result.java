/*
 * Per-node record that commands and ResultSet fill: a status code, values of any type, trace lines
 * and errors. Every collection getter returns the live field, and ResultSet.uploadResultSet
 * appends to those lists directly, so callers change the record through them. Only the status can
 * be replaced; the node name is fixed at construction.
 */
package oracle.ops.verification.framework.engine;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import oracle.cluster.verification.VerificationError;

/**
 * The outcome of one operation on one node. Status 1: done; 2: could not run or failed;
 * 3: ran, but the value was not found; 0: not yet set.
 */
public class Result
{
    private final String m_node;
    private int m_status;
    /**
     * Raw values of any type, read back by position; DiskInfoResultSet, for example, expects a
     * StorageInfo first.
     */
    private final Vector<Object> m_resultInfo = new Vector<Object>();
    private final Vector<String> m_traceInfo = new Vector<String>();
    private final List<VerificationError> m_errors = new ArrayList<VerificationError>();

    /**
     * Creates the result of {@code node} with no status yet (0).
     */
    public Result(String node)
    {
        // Status 0 marks the result as not yet decided, and ResultSet.getStatus counts it as a
        // status other than 1.
        this(node, 0);
    }

    /**
     * Creates the result of {@code node} with the given status.
     */
    public Result(String node, int status)
    {
        m_node = node;
        m_status = status;
    }

    /** Returns the node. */
    public String getNode()
    {
        return m_node;
    }

    /** Returns the status. */
    public int getStatus()
    {
        return m_status;
    }

    /** Sets the status. */
    public void setStatus(int status)
    {
        m_status = status;
    }

    /** Returns the values the operation produced, in the order added. */
    public Vector getResultInfoSet()
    {
        // Returned raw and live, so callers can add any object, and uploadResultSet appends to it
        // in place.
        return m_resultInfo;
    }

    /** Adds a value the operation produced. */
    public void addResultInfo(Object info)
    {
        m_resultInfo.add(info);
    }

    /** Returns the trace lines the operation produced. */
    public Vector<String> getTraceInfoSet()
    {
        return m_traceInfo;
    }

    /** Adds a trace line. */
    public void addTraceInfo(String trace)
    {
        m_traceInfo.add(trace);
    }

    /** Returns the errors, in the order added. */
    public List<VerificationError> getErrors()
    {
        // Live list; uploadResultSet appends another result's errors to it.
        return m_errors;
    }

    /** Adds an error. */
    public void addErrorDescription(ErrorDescription error)
    {
        m_errors.add(error);
    }
}
