// Stand-in for an outside library (cluster management): whether the clusterware is installed and configured on this host, and its srvctl version.
package oracle.cluster.deployment;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.OIFCFGResult;
import oracle.cluster.cmdtools.OIFCFGUtil;
import oracle.cluster.install.InstallException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.util.Utils;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Configuration comes from the host's OCR locator file ({@code /etc/oracle/ocr.loc} under
 * {@code standin.root}): present with local_only not TRUE = cluster stack configured, with
 * local_only=TRUE = single-node (HA) stack configured. Installation comes from the inventory
 * that the {@code oracle.installer.invPtrLoc} pointer file names: a HOME with CRS="true" and a
 * NODE_LIST is a cluster stack home, one with CRS="true" and no NODE_LIST a single-node one.
 */
public class ClusterwareInfo {

    /** @return true when the cluster stack is configured on this host */
    public boolean isCRSConfigured() throws InstallException {
        String localOnly = ocrLocalOnly();
        return localOnly != null && !localOnly.equalsIgnoreCase("true");
    }

    /** @return true when the single-node (HA) stack is configured on this host */
    public boolean isHAConfigured() throws InstallException {
        return "true".equalsIgnoreCase(ocrLocalOnly());
    }

    /** @param ouiLoc installer location of the caller @return true when the inventory holds a cluster stack home */
    public boolean isCRSInstalled(String ouiLoc) throws InstallException {
        return hasStackHome(true);
    }

    /** @param ouiLoc installer location of the caller @return true when the inventory holds a single-node stack home */
    public boolean isHAInstalled(String ouiLoc) throws InstallException {
        return hasStackHome(false);
    }

    /** @return the version srvctl of the home reports on this node, null when it names none */
    public Version getSRVCTLVersion(String home) throws InstallException {
        return getSRVCTLVersion(null, home);
    }

    /** @return the version srvctl of the home reports on the node, null when it names none */
    public Version getSRVCTLVersion(String node, String home) throws InstallException {
        String srvctl = home + File.separator + "bin" + File.separator + "srvctl";
        if (!new File(srvctl).canExecute()) {
            throw new InstallException(srvctl + " does not exist or is not executable");
        }
        NativeResult res = new NativeResult();
        new SystemFactory().CreateSystem().runRemoteExecCmd(srvctl, new String[] {"-V"}, null,
            node, res);
        if (!res.getStatus()) {
            throw new InstallException("srvctl -V failed on " + (node == null ? "this node" : node)
                + ": " + res.getOSString());
        }
        for (String line : res.getResultString()) {
            int colon = line.indexOf(':');
            if (line.startsWith("srvctl version") && colon > 0) {
                try {
                    return Version.getVersion(line.substring(colon + 1).trim());
                } catch (ConfigurationException e) {
                    throw new InstallException(e);
                }
            }
        }
        return null;
    }

    /**
     * The node's network interfaces, as {@code oifcfg iflist -p -n} of the given directory prints
     * them on the node: name, subnet, type and subnet mask. The stand-in runs a light weight
     * oifcfg (a copy outside a configured home) the same way as the full one.
     */
    public List<OIFCFGResult> listInterfaces(String node, String oifcfgDir, boolean lightWeight)
            throws InstallException {
        List<OIFCFGResult> list = new ArrayList<OIFCFGResult>();
        OIFCFGUtil util = oifcfgUtil(oifcfgDir);
        for (String[] f : runOifcfg(node, oifcfgDir, new String[] {"iflist", "-p", "-n"})) {
            list.add(util.getOIFCFGResultObj(f[0], address(f[1]), f[2], address(f[3]), null));
        }
        return list;
    }

    /**
     * The cluster's configured interfaces, as {@code oifcfg getif} of the given directory prints
     * them on this node: name, subnet, node scope and type (no subnet mask).
     */
    public List<OIFCFGResult> listClusterInterfaces(String oifcfgDir) throws InstallException {
        List<OIFCFGResult> list = new ArrayList<OIFCFGResult>();
        OIFCFGUtil util = oifcfgUtil(oifcfgDir);
        for (String[] f : runOifcfg(null, oifcfgDir, new String[] {"getif"})) {
            list.add(util.getOIFCFGResultObj(f[0], address(f[1]), f[3], null, f[2]));
        }
        return list;
    }

    private static OIFCFGUtil oifcfgUtil(String oifcfgDir) throws InstallException {
        try {
            return new OIFCFGUtil(oifcfgDir);
        } catch (CmdToolUtilException e) {
            throw new InstallException(e);
        }
    }

    /** Runs oifcfg on the node (null: this node); each output line split into its 4 fields. */
    private static List<String[]> runOifcfg(String node, String oifcfgDir, String[] args)
            throws InstallException {
        NativeSystem sys = new SystemFactory().CreateSystem();
        String oifcfg = oifcfgDir + File.separator + sys.getExeName("oifcfg");
        NativeResult res = new NativeResult();
        sys.runRemoteExecCmd(oifcfg, args, null, node, res);
        String cmd = oifcfg + " " + String.join(" ", args);
        if (!res.getStatus()) {
            throw new InstallException(cmd + " failed on " + (node == null ? "this node" : node)
                + ": " + res.getOSString());
        }
        List<String[]> lines = new ArrayList<String[]>();
        for (String line : res.getResultString()) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] f = line.trim().split("\\s+");
            if (f.length != 4) {
                throw new InstallException(cmd + " printed an unexpected line: " + line);
            }
            lines.add(f);
        }
        return lines;
    }

    private static InetAddress address(String text) throws InstallException {
        try {
            return InetAddress.getByName(text);
        } catch (UnknownHostException e) {
            throw new InstallException("oifcfg printed an invalid address: " + text);
        }
    }

    /** The local_only value of the OCR locator file ("" when unset), null when there is no file. */
    private static String ocrLocalOnly() throws InstallException {
        String ocrLoc = NativeSystem.hostFile("/etc/oracle/ocr.loc");
        if (!new File(ocrLoc).exists()) {
            return null;
        }
        try {
            String v = Utils.getPropertyValue(ocrLoc, "local_only", true);
            return v == null ? "" : v;
        } catch (IOException e) {
            throw new InstallException("cannot read " + ocrLoc + ": " + e.getMessage());
        }
    }

    private static boolean hasStackHome(boolean cluster) throws InstallException {
        String ptr = System.getProperty("oracle.installer.invPtrLoc");
        if (ptr == null) {
            throw new InstallException("no inventory pointer (oracle.installer.invPtrLoc) is set");
        }
        String inv;
        try {
            inv = Utils.getPropertyValue(ptr, "inventory_loc", true);
        } catch (IOException e) {
            throw new InstallException("cannot read inventory pointer " + ptr + ": " + e.getMessage());
        }
        if (inv == null) {
            throw new InstallException(ptr + " names no inventory_loc");
        }
        File xml = new File(inv, "ContentsXML" + File.separator + "inventory.xml");
        try {
            NodeList homes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml)
                .getElementsByTagName("HOME");
            for (int i = 0; i < homes.getLength(); i++) {
                Element home = (Element) homes.item(i);
                if ("true".equalsIgnoreCase(home.getAttribute("CRS"))
                        && (home.getElementsByTagName("NODE_LIST").getLength() > 0) == cluster) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            throw new InstallException("cannot read inventory " + xml + ": " + e.getMessage());
        }
    }
}
