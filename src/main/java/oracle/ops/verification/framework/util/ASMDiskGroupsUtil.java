/*
 * Runs srvctl from the clusterware home, or else the HA home, on each node in turn and sorts the
 * node by the first line of its answer. Nodes that fail or give an unrecognised answer are
 * gathered into one message, which is thrown after every node has been tried.
 */
package oracle.ops.verification.framework.util;

import java.io.File;
import java.util.List;

import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.SystemFactory;

/**
 * Facts about the storage manager (ASM) instances of the cluster.
 */
public class ASMDiskGroupsUtil
{
    /**
     * Sorts {@code nodes} into those where the ASM instance is running ({@code running}) and
     * those where it is not ({@code notRunning}), as {@code srvctl status asm -n <node>} of the
     * grid home reports on each node.
     *
     * @throws ASMDiskGroupsUtilException when there is no grid home, or some node gave no answer
     *         (the nodes that answered are sorted all the same)
     */
    public void checkASMRunning(String[] nodes, List running, List notRunning)
        throws ASMDiskGroupsUtilException
    {
        // The clusterware home is preferred; the HA home is used only when none is known.
        String home = VerificationUtil.getCRSHome();
        if (home == null)
        {
            home = VerificationUtil.getHAHome();
        }
        if (home == null)
        {
            throw new ASMDiskGroupsUtilException("No clusterware or HA home found");
        }
        NativeSystem nativeSystem = new SystemFactory().CreateSystem();
        // The tool path is the home's bin directory plus the executable name that getExeName gives
        // for srvctl on this platform.
        String tool = home + File.separator + "bin" + File.separator
            + nativeSystem.getExeName("srvctl");
        StringBuilder failed = new StringBuilder();
        for (String node : nodes)
        {
            NativeResult res = new NativeResult();
            nativeSystem.runRemoteExecCmd(tool, new String[] { "status", "asm", "-n", node }, null,
                node, res);
            String[] out = res.getResultString();
            // Only the first output line is examined, and only after a successful run.
            if (res.getStatus() && out.length > 0 && out[0].contains(" is not running"))
            {
                notRunning.add(node);
            }
            else if (res.getStatus() && out.length > 0 && out[0].contains(" is running"))
            {
                running.add(node);
            }
            else
            {
                // A run that failed, or a first line saying neither, adds an entry such as "n1:
                // <OS message>", with entries separated by "; ".
                failed.append(failed.length() > 0 ? "; " : "").append(node).append(": ")
                    .append(res.getOSString());
            }
        }
        // Throwing only after the loop means every node has already been placed in running or
        // notRunning when it could be.
        if (failed.length() > 0)
        {
            throw new ASMDiskGroupsUtilException("The ASM instance state is not known on " + failed);
        }
    }
}
