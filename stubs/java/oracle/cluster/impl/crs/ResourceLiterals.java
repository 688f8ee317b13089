// Stand-in for an outside library (cluster management): default attribute values of clusterware resources.
package oracle.cluster.impl.crs;

/** Default resource attribute values; toString gives the value. */
public enum ResourceLiterals {
    /** Default check interval of the verification resource, in seconds (six hours). */
    CVU_CHECK_INTERVAL("21600");

    private final String m_value;

    ResourceLiterals(String value) {
        m_value = value;
    }

    /** @return the default value */
    @Override
    public String toString() {
        return m_value;
    }
}
