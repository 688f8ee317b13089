// Stand-in for an outside library (native system access): a Unix machine; node work runs here for served nodes.
package oracle.ops.mgmt.nativesystem;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.registry.RegistryKeyData;

/**
 * The system object of this machine. Host files are looked up under the folder named by the
 * system property {@code standin.root} (default "/"). A node is served when its name resolves
 * to an address of this machine; work on a served node runs here, any other node is unreachable.
 */
public class NativeSystem {
    private static final String NO_REGISTRY = "this system has no registry";

    /** @return true: this is a Unix system */
    public boolean isUnixSystem() {
        return File.separatorChar == '/';
    }

    /** @return the executable's file name on this platform (Unix: the name itself) */
    public String getExeName(String name) {
        return name;
    }

    /** @return the variable's value from the process environment; status false when unset */
    public NativeResult getEnvironment(String var) {
        NativeResult res = new NativeResult();
        String val = var == null ? null : System.getenv(var);
        res.setStatus(val != null);
        res.setStringResult(val);
        if (val == null) {
            res.setOSString("environment variable " + var + " is not set");
        }
        return res;
    }

    /** Path of a fixed host file, placed under the stand-in root. */
    public static String hostFile(String path) {
        String root = System.getProperty("standin.root", "/");
        return new File(root, path).getPath();
    }

    /**
     * The clusterware home configured on the node: the crs_home entry of the node's OLR locator
     * file, null when the node has none.
     * @throws NativeException the node cannot be reached or the file not read
     */
    public String getCRSHome(String node, Version version) throws NativeException {
        String olrLoc = hostFile("/etc/oracle/olr.loc");
        NativeResult res = new NativeResult();
        runRemoteExecCmd("/bin/sh", new String[] {"-c",
            "test ! -f \"$1\" || sed -n 's/^crs_home=//p' \"$1\"", "sh", olrLoc}, null, node, res);
        if (!res.getStatus()) {
            throw new NativeException("could not read " + olrLoc + " on node " + node + ": "
                + res.getOSString());
        }
        for (String line : res.getResultString()) {
            if (line.trim().length() > 0) {
                return line.trim();
            }
        }
        return null;
    }

    /** @return the OCR locator file of this host (a key=value file) */
    public String getConfigLocation(Version version) {
        return hostFile("/etc/oracle/ocr.loc");
    }

    /** @return false: commands on served nodes run as local processes */
    public boolean isRemoteExecServerNeeded() {
        return false;
    }

    /**
     * Unix systems start no remote execution server.
     * @throws NativeException always, naming why
     */
    public void startRemoteExecServer(String home, String workDir) throws NativeException {
        throw new NativeException("no remote execution server is used on this system (home "
            + home + ")");
    }

    /**
     * Runs {@code cmd args...} on the node. A served node (or null, this node) runs it here as a
     * local process with the "K=V" env entries added; res gets status (exit code 0), the stdout
     * lines and the stderr text. Any other node is unreachable: status false.
     */
    public void runRemoteExecCmd(String cmd, String[] args, String[] env, String node,
                                 NativeResult res) {
        res.setResultString(new String[0]);
        if (node != null && !isServed(node)) {
            res.setStatus(false);
            res.setOSString(node + " is not reachable");
            return;
        }
        List<String> cmdLine = new ArrayList<String>();
        cmdLine.add(cmd);
        if (args != null) {
            cmdLine.addAll(Arrays.asList(args));
        }
        ProcessBuilder pb = new ProcessBuilder(cmdLine);
        if (env != null) {
            for (String kv : env) {
                int eq = kv.indexOf('=');
                if (eq > 0) {
                    pb.environment().put(kv.substring(0, eq), kv.substring(eq + 1));
                }
            }
        }
        File errFile = null;
        try {
            errFile = File.createTempFile("nativesys", ".err");
            pb.redirectError(errFile);
            pb.redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
            Process p = pb.start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            int rc = p.waitFor();
            res.setResultString(out.isEmpty() ? new String[0] : out.split("\n"));
            res.setOSString(Files.readString(errFile.toPath()).trim());
            res.setStatus(rc == 0);
        } catch (IOException e) {
            res.setStatus(false);
            res.setOSString(e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            res.setStatus(false);
            res.setOSString("interrupted: " + cmd);
        } finally {
            if (errFile != null) {
                errFile.delete();
            }
        }
    }

    /** A node is served when its name resolves to a loopback address or one of this machine's. */
    private static boolean isServed(String node) {
        if (node.trim().isEmpty()) {
            return false;
        }
        try {
            for (InetAddress addr : InetAddress.getAllByName(node)) {
                if (addr.isLoopbackAddress() || NetworkInterface.getByInetAddress(addr) != null) {
                    return true;
                }
            }
        } catch (UnknownHostException | SocketException e) {
            return false;
        }
        return false;
    }

    /** No registry here: false, with status false and the reason as the OS text. */
    public boolean regKeyExists(String node, String key, NativeResult res) {
        res.setStatus(false);
        res.setOSString(NO_REGISTRY + " (key " + key + ")");
        return false;
    }

    /** No registry here: status false and the reason as the OS text; data is left unset. */
    public void regGetData(String node, String key, String valueName, RegistryKeyData data,
                           NativeResult res) {
        res.setStatus(false);
        res.setOSString(NO_REGISTRY + " (key " + key + ", value " + valueName + ")");
    }
}
