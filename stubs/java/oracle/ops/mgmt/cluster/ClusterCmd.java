// Stand-in for an outside library (cluster management): file and folder work on cluster nodes, run through the node's shell.
package oracle.ops.mgmt.cluster;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nativesystem.SystemFactory;

/**
 * Path checks and folder/file work on nodes. Each node's work is a short sh command run on that
 * node through NativeSystem.runRemoteExecCmd, so a node that cannot be reached fails. The node
 * name "localnode" means this node.
 */
public class ClusterCmd {
    private static final String LOCAL_NODE = "localnode";

    /** Path types: 0 = exists, 1 = is a folder, 4 = is a writable folder. */
    private static final Map<Integer, String> PATH_TESTS = Map.of(
        0, "test -e \"$1\"",
        1, "test -d \"$1\"",
        4, "test -d \"$1\" && test -w \"$1\"");

    /**
     * @return true when the path check holds on every node
     * @throws ClusterException the path type is unknown
     * @throws ClusterOperationException the check did not hold on some node (status per node)
     */
    public boolean pathExists(String[] nodes, String path, int pathType)
            throws ClusterException, ClusterOperationException {
        String test = PATH_TESTS.get(pathType);
        if (test == null) {
            throw new ClusterException("unknown path type " + pathType + " for " + path);
        }
        Map<String, Integer> status = new HashMap<String, Integer>();
        Map<String, Exception> errors = new HashMap<String, Exception>();
        for (String node : nodes) {
            NativeResult res = runSh(node, test, path);
            if (res.getStatus()) {
                status.put(node, 0);
            } else if (res.getOSString() == null || res.getOSString().isEmpty()) {
                status.put(node, 1);
            } else {
                status.put(node, 2);
                errors.put(node, new ClusterException(res.getOSString()));
            }
        }
        if (status.values().stream().anyMatch(s -> s != 0)) {
            throw new ClusterOperationException("check of " + path + " (type " + pathType
                + ") did not hold on all nodes: " + status, status, errors);
        }
        return true;
    }

    /** @return true when the local path is an existing folder this user can write to */
    public boolean isDirWritable(String path) throws ClusterException {
        return Files.isDirectory(Paths.get(path)) && Files.isWritable(Paths.get(path));
    }

    /** Creates the folder (and its parents) on each node. @throws ClusterException on any node's failure */
    public boolean createDirWithModeOnNodes(String[] nodes, String dir) throws ClusterException {
        return onEachNode(nodes, "mkdir -p \"$1\"", "create " + dir, dir);
    }

    /** Creates the folder (and its parents) on each node and sets its octal permissions. */
    public boolean createDirWithPermissionsOnNodes(String[] nodes, String dir, String perms)
            throws ClusterException {
        return onEachNode(nodes, "mkdir -p \"$1\" && chmod \"$2\" \"$1\"",
            "create " + dir + " with mode " + perms, dir, perms);
    }

    /** Removes the folder on each node; with recursive, its contents too. */
    public boolean removeDirectory(String[] nodes, String dir, boolean recursive)
            throws ClusterException {
        return onEachNode(nodes, recursive ? "rm -rf \"$1\"" : "rmdir \"$1\"", "remove " + dir, dir);
    }

    /**
     * Copies the local file to the destination path on each node.
     * @return false when the copy failed on a node
     * @throws ClusterException the source file does not exist
     */
    public boolean copyFileToNodes(String src, String[] nodes, String dest) throws ClusterException {
        if (!new File(src).isFile()) {
            throw new ClusterException("source file " + src + " does not exist");
        }
        for (String node : nodes) {
            if (!runSh(node, "cp \"$1\" \"$2\"", src, dest).getStatus()) {
                return false;
            }
        }
        return true;
    }

    private boolean onEachNode(String[] nodes, String script, String what, String... args)
            throws ClusterException {
        StringBuilder failed = new StringBuilder();
        for (String node : nodes) {
            NativeResult res = runSh(node, script, args);
            if (!res.getStatus()) {
                failed.append(failed.length() > 0 ? "; " : "").append(node).append(": ")
                    .append(res.getOSString());
            }
        }
        if (failed.length() > 0) {
            throw new ClusterException("could not " + what + " on " + failed);
        }
        return true;
    }

    private static NativeResult runSh(String node, String script, String... args) {
        String[] cmdArgs = new String[args.length + 3];
        cmdArgs[0] = "-c";
        cmdArgs[1] = script;
        cmdArgs[2] = "sh";
        System.arraycopy(args, 0, cmdArgs, 3, args.length);
        NativeResult res = new NativeResult();
        new SystemFactory().CreateSystem().runRemoteExecCmd("/bin/sh", cmdArgs, null,
            LOCAL_NODE.equals(node) ? null : node, res);
        return res;
    }
}
