/*
 * Probes each node in turn by running the shell no-op ":" on it through native remote execution.
 * Success or failure of that run is recorded in the caller's parallel arrays.
 */
package oracle.ops.verification.framework.network;

import java.net.UnknownHostException;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Network checks run from the local node.
 */
public class VerifyNetwork
{
    /** Creates the checker. */
    public VerifyNetwork()
    {
    }

    /**
     * Checks which nodes answer from the local node: {@code reach[i]} is set true when
     * {@code nodes[i]} answers a no-op run on it, else false with the reason in {@code err[i]}.
     *
     * @throws NetworkException when the local node itself cannot be named, so no check runs
     */
    public void checkReachFromLocalNode(String[] nodes, boolean[] reach, String[] err)
        throws NetworkException
    {
        String local;
        try {
            // The local name appears only in error text, but if it cannot be found the method
            // throws before any node is probed.
            local = VerificationUtil.getLocalHost();
        } catch (UnknownHostException e) {
            throw new NetworkException("The local node could not be named: " + e.getMessage());
        }
        for (int i = 0; i < nodes.length; i++) {
            NativeResult nr = new NativeResult();
            // ":" does nothing, so the outcome depends only on whether remote execution reached
            // the node.
            new SystemFactory().CreateSystem().runRemoteExecCmd("/bin/sh", new String[] { "-c", ":" },
                                                                null, nodes[i], nr);
            reach[i] = nr.getStatus();
            // reach and err must be at least as long as nodes. A reachable node sets err[i] to
            // null, which clears any earlier value.
            err[i] = reach[i] ? null : "Node " + nodes[i] + " did not answer from " + local + ": "
                                        + nr.getOSString();
        }
    }
}
