// Stand-in for an outside library (cluster management): asks a clusterware home's driver state tool about the cluster file system drivers.
package oracle.cluster.cmdtools;

import java.io.File;
import java.util.Locale;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nativesystem.SystemFactory;

/** Driver state checks through {@code <home>/bin/acfsdriverstate <state>} (exit 0 = in that state). */
public class USMDriverUtil {
    /** The driver states that can be checked. */
    public enum ACFSDriverState {
        /** The drivers are supported on this platform. */
        SUPPORTED
    }

    private final String m_tool;

    /** @param home clusterware home @throws CmdToolUtilException the home has no driver state tool */
    public USMDriverUtil(String home) throws CmdToolUtilException {
        m_tool = tool(home);
    }

    /** @return true when the drivers are in the state @throws CmdToolUtilException the tool is missing */
    public boolean checkACFSState(ACFSDriverState state, String home) throws CmdToolUtilException {
        String tool = home == null ? m_tool : tool(home);
        NativeResult res = new NativeResult();
        new SystemFactory().CreateSystem().runRemoteExecCmd(tool,
            new String[] {state.name().toLowerCase(Locale.ROOT)}, null, null, res);
        return res.getStatus();
    }

    private static String tool(String home) throws CmdToolUtilException {
        String path = home + File.separator + "bin" + File.separator + "acfsdriverstate";
        if (!new File(path).canExecute()) {
            throw new CmdToolUtilException(path + " does not exist or is not executable");
        }
        return path;
    }
}
