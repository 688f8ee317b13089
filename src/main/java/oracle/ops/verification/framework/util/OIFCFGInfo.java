/*
 * Immutable pair of a directory path and a light-weight flag, both fixed at construction. Nothing
 * here checks that the directory exists or holds the tool.
 */
package oracle.ops.verification.framework.util;

/**
 * Where the interface configuration tool lives, and whether it is the light-weight copy.
 */
public class OIFCFGInfo
{
    private final String m_location;
    private final boolean m_lightWeight;

    /**
     * Creates the information for the tool in directory {@code location}.
     */
    public OIFCFGInfo(String location, boolean lightWeight)
    {
        m_location = location;
        m_lightWeight = lightWeight;
    }

    /**
     * Returns the directory holding the tool.
     */
    public String getOIFCFGLocation()
    {
        return m_location;
    }

    /**
     * Returns true if the tool is the light-weight copy.
     */
    public boolean isLightWeight()
    {
        return m_lightWeight;
    }
}
