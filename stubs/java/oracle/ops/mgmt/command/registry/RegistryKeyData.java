// Stand-in for an outside library (cluster management): names one registry value and holds the data read for it.
package oracle.ops.mgmt.command.registry;

/**
 * A registry value to read (key and value name) and the string data read for it.
 */
public class RegistryKeyData
{
    private final String m_key;
    private final String m_valueName;

    /** Creates the request for value {@code valueName} under {@code key}. */
    public RegistryKeyData(String key, String valueName)
    {
        m_key = key;
        m_valueName = valueName;
    }

    /** Returns the string data read: null, as no registry here gives any. */
    public String getStringData()
    {
        return null;
    }
}
