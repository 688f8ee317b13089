/*
 * Holds an argument word and the word that followed it. ParamManager builds these through the
 * package-private constructor and reads the raw value with getValue.
 */
package oracle.ops.verification.framework.param;

/**
 * One command-line argument that takes a value, e.g. "-n node1,node2". The ARG_* keys are the
 * argument words themselves.
 */
public class Argument {

    /** The node list: node names separated by commas, or "all". */
    public static final String ARG_NODELIST = "-n";
    /** The reference node. */
    public static final String ARG_REFNODE = "-refnode";
    /** The source node. */
    public static final String ARG_SRCNODE = "-srcnode";
    /** The requested release, e.g. "11gR2". */
    public static final String ARG_RELEASE = "-r";
    /** The installer's configuration file. */
    public static final String ARG_INSTALLCONFIGFILE = "-installconfigfile";

    /**
     * ParamManager treats only these words as taking a value, so a key added above must also be
     * listed here or it is read as a plain word.
     */
    static final String[] ALL_KEYS = {ARG_NODELIST, ARG_REFNODE, ARG_SRCNODE, ARG_RELEASE, ARG_INSTALLCONFIGFILE};

    private final String m_key;
    private final String m_value;

    Argument(String key, String value) {
        m_key = key;
        m_value = value;
    }

    String getValue() {
        return m_value;
    }

    /** @return true when the value is the keyword "all" (any case) */
    public boolean isAllSpecified() {
        // Trims first, so " ALL " also counts. A value such as "all,node1" does not.
        return m_value.trim().equalsIgnoreCase("all");
    }

    /** @return the argument as typed, e.g. "-n node1,node2" */
    @Override
    public String toString() {
        return m_key + " " + m_value;
    }
}
