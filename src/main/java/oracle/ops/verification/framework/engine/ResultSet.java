/*
 * Gathers per-node Results in a Hashtable keyed by the exact node name, plus set-level errors and
 * an optional overall status. The addResult and addErrorDescription overloads create a node's
 * Result on first use through nodeResult, so callers never need to pre-register nodes. getStatus
 * returns the explicit status if one is set; otherwise it derives one from the node statuses.
 * uploadResultSet merges another set in, sharing or appending to its Result objects.
 */
package oracle.ops.verification.framework.engine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import oracle.cluster.verification.VerificationError;
import oracle.ops.mgmt.trace.Trace;

/**
 * The per-node results of one operation, plus errors that belong to no single node.
 */
public class ResultSet
{
    /**
     * A Hashtable rejects null keys and values with NullPointerException, and it iterates in no
     * insertion order; "node1" and "NODE1" are different keys.
     */
    private final Hashtable<String, Result> m_results = new Hashtable<String, Result>();
    private final List<VerificationError> m_errors = new ArrayList<VerificationError>();
    /**
     * 0 means no explicit status, which lets getStatus derive one from the nodes.
     */
    private int m_status;

    /**
     * Creates an empty set.
     */
    public ResultSet()
    {
    }

    /** Returns the results keyed by node name exactly as given. */
    public Hashtable<String, Result> getResultTable()
    {
        return m_results;
    }

    /** Returns the result of {@code node}, or null if it has none. */
    public Result getResult(String node)
    {
        return m_results.get(node);
    }

    /** Puts {@code result} as the result of {@code node}, replacing any earlier one. */
    public void addResult(String node, Result result)
    {
        // Replaces the whole Result, dropping any errors or values the earlier one held.
        m_results.put(node, result);
    }

    /** Sets the status of {@code node}, creating its result if it has none. */
    public void addResult(String node, int status)
    {
        // A node created here starts at status 0 before this call sets the given status.
        nodeResult(node).setStatus(status);
    }

    /** Sets the status of each node, creating results where missing. */
    public void addResult(String[] nodes, int status)
    {
        // A name repeated in the array is simply set twice, to the same status.
        for (String node : nodes) {
            addResult(node, status);
        }
    }

    /** Sets the status of each node, creating results where missing. */
    public void addResult(Collection<String> nodes, int status)
    {
        for (String node : nodes) {
            addResult(node, status);
        }
    }

    /** Adds an error that belongs to no single node. */
    public void addErrorDescription(ErrorDescription error)
    {
        m_errors.add(error);
    }

    /** Adds an error to the result of {@code node}, creating the result if it has none. */
    public void addErrorDescription(String node, ErrorDescription error)
    {
        // A node first seen here is left at status 0, which getStatus counts as a status other
        // than 1.
        nodeResult(node).addErrorDescription(error);
    }

    /** Adds an error to the result of each node. */
    public void addErrorDescription(String[] nodes, ErrorDescription error)
    {
        // The same ErrorDescription object is added to every node, not a copy per node.
        for (String node : nodes) {
            addErrorDescription(node, error);
        }
    }

    /**
     * Returns the overall status: the one set by {@link #setStatus} if any; otherwise 2 if
     * some node has status 2, else the first node status other than 1, else 1 when every node
     * has status 1, and 0 for an empty set.
     */
    public int getStatus()
    {
        // An explicit status wins; an empty set with none set returns 0.
        if (m_status != 0 || m_results.isEmpty()) {
            return m_status;
        }
        // Any 2 returns at once; otherwise the first non-1 status met is kept. Example: node
        // statuses {1, 3, 1} give 1, then 3, and 3 stays, so 3 is returned. Because Hashtable
        // order is unspecified, statuses {3, 0} may give either 3 or 0.
        int status = 1;
        for (Result result : m_results.values()) {
            if (result.getStatus() == 2) {
                return 2;
            }
            if (status == 1) {
                status = result.getStatus();
            }
        }
        return status;
    }

    /** Sets the overall status. */
    public void setStatus(int status)
    {
        // Setting 0 clears the override, so getStatus derives the status from the nodes again.
        m_status = status;
    }

    /** Removes all results, errors and the overall status. */
    public void clear()
    {
        // Also resets the explicit status to 0, so an empty set reports 0 afterwards.
        m_results.clear();
        m_errors.clear();
        m_status = 0;
    }

    /**
     * Writes {@code header}, then each node's status and errors, then the set's own errors
     * to the trace.
     */
    public void traceResultSet(String header)
    {
        // Uses getStatus, so the header shows the explicit status or the derived one.
        Trace.out(header + " (overall status " + getStatus() + ")");
        for (Map.Entry<String, Result> entry : m_results.entrySet()) {
            Result result = entry.getValue();
            Trace.out("  node " + entry.getKey() + ": status " + result.getStatus());
            for (VerificationError error : result.getErrors()) {
                // String concatenation calls toString, so an ErrorDescription shows its id, cause
                // and action here.
                Trace.out("    error: " + error);
            }
        }
        for (VerificationError error : m_errors) {
            Trace.out("  error: " + error);
        }
    }

    /**
     * Merges {@code other} into this set: a node this set lacks takes other's result; a node
     * both hold takes other's status and gains its values, trace lines and errors. Other's own
     * errors are added to this set's.
     */
    public void uploadResultSet(ResultSet other)
    {
        for (Map.Entry<String, Result> entry : other.m_results.entrySet()) {
            Result mine = m_results.get(entry.getKey());
            Result theirs = entry.getValue();
            if (mine == null) {
                // The other set's Result object itself is stored, so both sets share it and a
                // later change through either shows in both.
                m_results.put(entry.getKey(), theirs);
            } else {
                // The other set's status overwrites this one, even when it is 0; values, trace
                // lines and errors are appended after this set's own.
                mine.setStatus(theirs.getStatus());
                mine.getResultInfoSet().addAll(theirs.getResultInfoSet());
                mine.getTraceInfoSet().addAll(theirs.getTraceInfoSet());
                mine.getErrors().addAll(theirs.getErrors());
            }
        }
        // The other set's explicit status is not merged; only its set-level errors are.
        m_errors.addAll(other.m_errors);
    }

    /**
     * Fetches the node's Result, creating and storing one at status 0 on first use, so repeated
     * calls return the same object.
     */
    private Result nodeResult(String node)
    {
        Result result = m_results.get(node);
        if (result == null) {
            result = new Result(node);
            m_results.put(node, result);
        }
        return result;
    }
}
