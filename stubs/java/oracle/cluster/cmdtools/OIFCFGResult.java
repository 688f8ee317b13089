// Stand-in for an outside library (cluster management): one network interface entry reported by oifcfg.
package oracle.cluster.cmdtools;

import java.net.InetAddress;

/**
 * One interface entry: its name, subnet, type (PUBLIC, PRIVATE, ...), subnet mask and node scope.
 * Made by {@link OIFCFGUtil#getOIFCFGResultObj}.
 */
public class OIFCFGResult
{
    private final String m_name;
    private final InetAddress m_subnet;
    private final String m_type;
    private final InetAddress m_mask;
    private final String m_scope;

    OIFCFGResult(String name, InetAddress subnet, String type, InetAddress mask, String scope)
    {
        m_name = name;
        m_subnet = subnet;
        m_type = type;
        m_mask = mask;
        m_scope = scope;
    }

    /** @return the interface name, e.g. "eth0" */
    public String getInterfaceName()
    {
        return m_name;
    }

    /** @return the subnet the interface is on */
    public InetAddress getSubnet()
    {
        return m_subnet;
    }

    /** @return the interface type, e.g. "PUBLIC" or "PRIVATE" */
    public String getInterfaceType()
    {
        return m_type;
    }

    /** @return the subnet mask, or null when the entry did not report one */
    public InetAddress getSubnetMask()
    {
        return m_mask;
    }

    /** @return the node scope, e.g. "global", or null when the entry did not report one */
    public String getNodeScope()
    {
        return m_scope;
    }
}
