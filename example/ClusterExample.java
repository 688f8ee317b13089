/*
 * Builds a throwaway cluster layout under a temporary directory, then runs a few library queries
 * against it and prints the answers. It copies stubs/crshome into tmp/crs and writes a state file
 * there. It writes ocr.loc and oraInst.loc under tmp/root/etc, plus an inventory that names
 * tmp/crs as the clusterware home on localhost and this host. Two system properties point the
 * library at tmp/root and at cvhome, and both are set before ParamManager.init and the queries
 * run.
 */
import java.net.InetAddress;
import java.nio.file.*;
import java.util.Arrays;
import java.util.stream.Stream;
import oracle.ops.verification.framework.param.ParamManager;
import oracle.ops.verification.framework.util.VerificationUtil;

/** Points the library at a copy of the stand-in clusterware home and prints what a few jobs return. */
public class ClusterExample {
    public static void main(String[] args) throws Exception {
        Path tmp = Files.createTempDirectory("cluster"), crs = tmp.resolve("crs"), src = Paths.get("stubs/crshome");
        // The walk yields src first and each directory before its contents, so every target
        // directory exists before files are copied into it.
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : (Iterable<Path>) s::iterator)
                Files.copy(p, crs.resolve(src.relativize(p).toString()), StandardCopyOption.COPY_ATTRIBUTES);
        }
        String host = InetAddress.getLocalHost().getHostName();
        Files.write(crs.resolve("state"), Arrays.asList("nodes=localhost," + host, "local_node=" + host,
            "active_version=11.2.0.3.0", "release_version=11.2.0.3.0", "software_version=11.2.0.3.0"));
        Path etc = Files.createDirectories(tmp.resolve("root/etc/oracle"));
        Files.writeString(etc.resolve("ocr.loc"), "ocrconfig_loc=/dev/ocr1\nlocal_only=FALSE\n");
        Path inv = Files.createDirectories(tmp.resolve("inv/ContentsXML"));
        Files.writeString(inv.resolve("inventory.xml"), "<INVENTORY><HOME_LIST><HOME NAME=\"grid\" LOC=\"" + crs
            + "\" CRS=\"true\"><NODE_LIST><NODE NAME=\"localhost\"/><NODE NAME=\"" + host
            + "\"/></NODE_LIST></HOME></HOME_LIST></INVENTORY>");
        // Resolves to tmp/root/etc/oraInst.loc, beside the oracle directory; its inventory_loc
        // names tmp/inv, the parent of ContentsXML.
        Files.writeString(etc.resolve("../oraInst.loc"), "inventory_loc=" + tmp.resolve("inv") + "\n");
        System.setProperty("standin.root", tmp.resolve("root").toString());
        System.setProperty("CV_HOME", Paths.get("cvhome").toAbsolutePath().toString());

        ParamManager.init(ParamManager.OperationMode.MODE_CLI, "comp", "nodecon", "-n", "all");
        String[] nodes = VerificationUtil.getNodelist();
        System.out.println("nodes:          " + Arrays.toString(nodes));
        System.out.println("active version: " + VerificationUtil.getCRSActiveVersion());
        System.out.println("CRS home:       " + VerificationUtil.getCRSHome());
        // nodes[0] throws if the node list comes back empty; the second name is one no host should
        // answer to.
        System.out.println("reachable:      " + Arrays.toString(VerificationUtil.getReachableNodes(
            new String[] { nodes[0], "nosuchnode" })));
        System.out.println("11.2.0.3 > 11.2.0.10? " + (VerificationUtil.compareVersions("11.2.0.3", "11.2.0.10", ".") > 0));
    }
}
