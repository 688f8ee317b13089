// Stand-in for an outside library (cluster management): works with the oifcfg tool of one directory.
package oracle.cluster.cmdtools;

import java.io.File;
import java.net.InetAddress;

import oracle.ops.mgmt.nativesystem.SystemFactory;

/**
 * Helper for the oifcfg tool found in one directory.
 */
public class OIFCFGUtil
{
    /**
     * @param oifcfgDir the directory holding the oifcfg tool
     * @throws CmdToolUtilException if oifcfg is not an executable file in that directory
     */
    public OIFCFGUtil(String oifcfgDir) throws CmdToolUtilException
    {
        File tool = new File(oifcfgDir, new SystemFactory().CreateSystem().getExeName("oifcfg"));
        if (!tool.isFile() || !tool.canExecute()) {
            throw new CmdToolUtilException("oifcfg not found or not executable: " + tool.getPath());
        }
    }

    /**
     * Returns an interface entry made of the given parts.
     */
    public OIFCFGResult getOIFCFGResultObj(String ifName, InetAddress subnet, String ifType,
                                           InetAddress mask, String scope)
    {
        return new OIFCFGResult(ifName, subnet, ifType, mask, scope);
    }
}
