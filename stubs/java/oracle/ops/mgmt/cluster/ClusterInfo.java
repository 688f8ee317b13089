// Stand-in for an outside library (cluster management): the cluster's nodes and versions, read with the tools of a clusterware home.
package oracle.ops.mgmt.cluster;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.util.Utils;

/**
 * Cluster facts from a clusterware home: the node list tool ({@code bin/olsnodes}, or
 * {@code bin/lsnodes} for a pre-10i vendor cluster) and {@code bin/crsctl} for versions.
 */
public class ClusterInfo {
    private final String m_home;
    private final String m_nodesTool;

    /**
     * @param home clusterware home
     * @throws NoSuchCRSHomeException the home is missing
     * @throws NoSuchExecutableException the home has no olsnodes
     */
    public ClusterInfo(String home) throws NoSuchCRSHomeException, NoSuchExecutableException {
        this(home, "olsnodes");
    }

    /**
     * @param home home holding the node list tool
     * @param version cluster version; before 10i the vendor tool lsnodes lists the nodes
     * @throws NoSuchCRSHomeException the home is missing
     * @throws NoSuchExecutableException the home has no node list tool
     */
    public ClusterInfo(String home, Version version)
            throws NoSuchCRSHomeException, NoSuchExecutableException {
        this(home, Version.isPre10i(version) ? "lsnodes" : "olsnodes");
    }

    private ClusterInfo(String home, String nodesTool)
            throws NoSuchCRSHomeException, NoSuchExecutableException {
        if (home == null || home.trim().length() == 0 || !new File(home).isDirectory()) {
            throw new NoSuchCRSHomeException("clusterware home '" + home + "' does not exist");
        }
        m_home = home;
        m_nodesTool = tool(home, nodesTool);
    }

    /** @return the cluster's node names, one per entry; never null */
    public String[] getNodeNames() throws ClusterInfoException {
        List<String> names = new ArrayList<String>();
        for (String line : run(m_nodesTool)) {
            if (line.trim().length() > 0) {
                names.add(line.trim());
            }
        }
        return names.toArray(new String[0]);
    }

    /** @return the local node's name as the cluster knows it */
    public String getLocalNodeName() throws ClusterInfoException {
        for (String line : run(m_nodesTool, "-l")) {
            if (line.trim().length() > 0) {
                return line.trim();
            }
        }
        throw new ClusterInfoException(m_nodesTool + " -l named no local node");
    }

    /** @return the node's number in the cluster, as text @throws ClusterInfoException not a node */
    public String getNodeNumber(String node) throws ClusterInfoException {
        for (String line : run(m_nodesTool, "-n")) {
            String[] words = line.trim().split("\\s+");
            if (words.length == 2 && words[0].equalsIgnoreCase(node)) {
                return words[1];
            }
        }
        throw new ClusterInfoException("node " + node + " is not a member of the cluster");
    }

    /** @return the short host name of a cluster node @throws ClusterInfoException not a node, or unresolved */
    public String getHostName(String node) throws ClusterInfoException {
        getNodeNumber(node);
        try {
            String host = InetAddress.getByName(node).getCanonicalHostName();
            if (InetAddress.getByName(host).isLoopbackAddress()) {
                return Utils.getLocalHost();
            }
            int dot = host.indexOf('.');
            return dot > 0 ? host.substring(0, dot) : host;
        } catch (UnknownHostException e) {
            throw new ClusterInfoException("host name of node " + node + " is unknown: "
                + e.getMessage());
        }
    }

    /** @return the cluster's active version, null when crsctl names none */
    public String getCRSActiveVersionString() throws ClusterInfoException {
        return bracketed(run(tool(m_home, "crsctl"), "query", "crs", "activeversion"));
    }

    /** @return the clusterware software version of the local node, or null */
    public String getCRSSoftwareVersionString() throws ClusterInfoException {
        return bracketed(run(tool(m_home, "crsctl"), "query", "crs", "softwareversion"));
    }

    /** @return the clusterware software version of the node, or null */
    public String getCRSSoftwareVersionString(String node) throws ClusterInfoException {
        return bracketed(run(tool(m_home, "crsctl"), "query", "crs", "softwareversion", node));
    }

    /** @return the release version of the single-node stack of this home, or null */
    public String getSIHAReleaseVersionString() throws ClusterInfoException {
        return bracketed(run(tool(m_home, "crsctl"), "query", "has", "releaseversion"));
    }

    /**
     * The home of the cluster stack configured on this host: the crs_home entry of its OLR
     * locator file.
     * @throws LocalCSSException no stack is configured here
     */
    public static String getLocalCSSHome(Version version) throws LocalCSSException {
        String olrLoc = NativeSystem.hostFile("/etc/oracle/olr.loc");
        try {
            String home = Utils.getPropertyValue(olrLoc, "crs_home", true);
            if (home == null || home.length() == 0) {
                throw new LocalCSSException(olrLoc + " names no crs_home");
            }
            return home;
        } catch (IOException e) {
            throw new LocalCSSException("no local cluster stack: " + e.getMessage());
        }
    }

    private static String tool(String home, String name) throws NoSuchExecutableException {
        String path = home + File.separator + "bin" + File.separator
            + new SystemFactory().CreateSystem().getExeName(name);
        if (!new File(path).canExecute()) {
            throw new NoSuchExecutableException(path + " does not exist or is not executable");
        }
        return path;
    }

    private static String[] run(String tool, String... args) throws ClusterInfoException {
        NativeResult res = new NativeResult();
        new SystemFactory().CreateSystem().runRemoteExecCmd(tool, args, null, null, res);
        if (!res.getStatus()) {
            throw new ClusterInfoException(new File(tool).getName() + " "
                + String.join(" ", args) + " failed: " + res.getOSString());
        }
        return res.getResultString();
    }

    /** The text inside the first [...] of the tool's output, or null. */
    private static String bracketed(String[] lines) {
        String out = String.join(" ", lines);
        int open = out.indexOf('[');
        int close = out.indexOf(']', open + 1);
        return (open >= 0 && close > open) ? out.substring(open + 1, close).trim() : null;
    }
}
