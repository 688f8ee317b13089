// Stand-in for an outside library (cluster management): one unit of work run for one node,
// keeping the value it produced, its trace lines and, on failure, the reason.
package oracle.ops.mgmt.command;

import java.util.Vector;

/**
 * One unit of work run for one node.
 */
public abstract class Command
{
    private final String m_node;
    private final Vector<String> m_trace = new Vector<String>();
    private Object m_output;
    private String m_error;

    /** Creates a command for {@code node}. */
    protected Command(String node)
    {
        m_node = node;
    }

    /** Returns the node the command runs for. */
    public String getNode()
    {
        return m_node;
    }

    /** Runs the work; returns true when it produced its output. */
    public abstract boolean execute();

    /** Returns the value the run produced, or null. */
    public Object getOutput()
    {
        return m_output;
    }

    protected void setOutput(Object output)
    {
        m_output = output;
    }

    /** Returns the trace lines of the run. */
    public Vector<String> getTrace()
    {
        return m_trace;
    }

    protected void addTrace(String line)
    {
        m_trace.add(line);
    }

    /** Returns why the run failed, or null. */
    public String getError()
    {
        return m_error;
    }

    protected void setError(String error)
    {
        m_error = error;
    }
}
