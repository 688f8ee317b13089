/*
 * Holds a check's name and the array of nodes it runs on. Both are set once in the constructor,
 * and getNodes hands back the very array it was given rather than a copy.
 */
package oracle.ops.verification.framework.engine.task;

/**
 * One check that a pre-requisite file lists for a distribution, to be run on the given nodes.
 */
public class Task
{
    private final String m_name;
    private final String[] m_nodes;

    /**
     * Creates the task named {@code name} for {@code nodes}.
     */
    public Task(String name, String[] nodes)
    {
        m_name = name;
        m_nodes = nodes;
    }

    /** Returns the nodes the check runs on. */
    public String[] getNodes()
    {
        return m_nodes;
    }
}
