/*
 * Exercises VerificationUtil's cluster lookups against files built under a JUnit temporary folder.
 * setUp saves the system properties and static VerificationUtil fields the tests touch, copies the
 * stubs/crshome tree into tmp/crs, and writes a state file there. It also writes ocr.loc, olr.loc,
 * oraInst.loc and an inventory naming localhost and this host, then points standin.root and
 * CV_HOME at the new trees. tearDown puts every saved property and field back, so the tests can
 * run in any order and leave no global change.
 */
package oracle.ops.verification.framework.util;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.param.ParamManager;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** Cluster jobs on a two-node stand-in host: localhost and this host. */
class VerificationUtilClusterTest {
    /**
     * System properties the tests may set; each value, or its absence, is saved before and
     * restored after every test.
     */
    static final String[] PROPS = { "CV_HOME", "standin.root", "CV_NODE_ALL", "CV_TRACELOC" };
    /**
     * Static fields of VerificationUtil that cache state between calls; they are saved and
     * restored by reflection, so one test's cached answers cannot leak into another.
     */
    static final String[] FIELDS = { "s_traceloc", "m_isLocalNodeOperationChecked", "m_isLocal" };
    @TempDir Path tmp;
    Path crs, ocrLoc;
    String host, cvHome;
    Map<String, String> props = new HashMap<>();
    Map<String, Object> fields = new HashMap<>();

    @BeforeEach
    void setUp() throws Exception {
        for (String p : PROPS) props.put(p, System.getProperty(p));
        // get(null) reads a static field, which field() makes accessible.
        for (String f : FIELDS) fields.put(f, field(f).get(null));
        cvHome = VerificationUtil.getCVHome();
        host = InetAddress.getLocalHost().getHostName();
        crs = tmp.resolve("crs");
        Path src = Paths.get("stubs/crshome");
        try (Stream<Path> s = Files.walk(src)) {
            // Files.walk visits a directory before its contents, so each directory is created
            // (copied empty) before its files are copied into it. COPY_ATTRIBUTES keeps attributes
            // such as permission bits.
            for (Path p : (Iterable<Path>) s::iterator)
                Files.copy(p, crs.resolve(src.relativize(p).toString()), StandardCopyOption.COPY_ATTRIBUTES);
        }
        // The state file under the copied home holds the answers the tests expect: two nodes, this
        // host as local node, versions, the check interval and two OCR entries.
        state("nodes=localhost," + host, "local_node=" + host, "active_version=11.2.0.3.0",
            "release_version=11.2.0.3.0", "software_version=11.2.0.3.0", "siha_version=",
            "cvu_check_interval=600", "ocr.SYSTEM.ORA_CRS_HOME=ORATEXT : " + crs,
            "ocr.SYSTEM.version.node_numbers.node2=ORATEXT : 11.2.0.2.0");
        Path etc = Files.createDirectories(tmp.resolve("root/etc/oracle"));
        // ocr.loc lists two OCR devices and local_only=FALSE, which the tests expect to read as a
        // configured cluster rather than a single-node stack.
        ocrLoc = Files.writeString(etc.resolve("ocr.loc"), "ocrconfig_loc=/dev/ocr1\nocrmirrorconfig_loc=/dev/ocr2\nlocal_only=FALSE\n");
        Files.writeString(etc.resolve("olr.loc"), "olrconfig_loc=/dev/olr\ncrs_home=" + crs + "\n");
        Path inv = Files.createDirectories(tmp.resolve("inv/ContentsXML"));
        Files.writeString(inv.resolve("inventory.xml"), "<INVENTORY><HOME_LIST><HOME NAME=\"g\" LOC=\"" + crs
            + "\" CRS=\"true\"><NODE_LIST><NODE NAME=\"localhost\"/><NODE NAME=\"" + host
            + "\"/></NODE_LIST></HOME></HOME_LIST></INVENTORY>");
        // etc/oracle/../oraInst.loc lands at root/etc/oraInst.loc, the path hostFile builds for
        // the inventory pointer.
        Files.writeString(etc.resolve("../oraInst.loc"), "inventory_loc=" + tmp.resolve("inv") + "\n");
        // Set last, after every host file exists, so each lookup under standin.root finds the
        // finished tree.
        System.setProperty("standin.root", tmp.resolve("root").toString());
        System.setProperty("CV_HOME", Paths.get("cvhome").toAbsolutePath().toString());
        VerificationUtil.setCVHome(System.getProperty("CV_HOME"));
        VerificationUtil.setNoReportException(true);
    }

    @AfterEach
    void tearDown() throws Exception {
        for (String p : PROPS) {
            if (props.get(p) == null) System.clearProperty(p); else System.setProperty(p, props.get(p));
        }
        for (String f : FIELDS) field(f).set(null, fields.get(f));
        VerificationUtil.setCVHome(cvHome);
        VerificationUtil.setNoReportException(false);
        // Clears the parameters that localNodeAndAllNodes loads with init.
        ParamManager.init(null);
    }

    static Field field(String name) throws Exception {
        Field f = VerificationUtil.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    void state(String... lines) throws Exception {
        Files.write(crs.resolve("state"), Arrays.asList(lines));
    }

    static String msg(String id) {
        return VerificationUtil.getMessageBundle("Prvf").getMessage(id, false);
    }

    @Test
    void nodeListsFromTheStandInTools() throws Exception {
        assertEquals(List.of("localhost", host), List.of(VerificationUtil.getStaticNodelist()));
        assertEquals(host, VerificationUtil.getLocalNodename());
        assertEquals(List.of("localhost"), List.of(VerificationUtil.getVendorStaticNodelist()));
        // Without the copied olsnodes tool, the node list is expected to fail with the text of
        // message 9003.
        Files.delete(crs.resolve("bin/olsnodes"));
        assertEquals(msg("9003"), assertThrows(NodelistNotFoundException.class,
            VerificationUtil::getStaticNodelist).getMessage());
    }

    @Test
    void noClusterConfiguredUsesNodeAllAndLocalNameFailsCleanly() throws Exception {
        // With ocr.loc gone, the node list is expected to come from CV_NODE_ALL, while the local
        // name, home and version lookups fail or give null.
        Files.delete(ocrLoc);
        System.setProperty("CV_NODE_ALL", "n1,n2");
        assertEquals(List.of("n1", "n2"), List.of(VerificationUtil.getStaticNodelist()));
        assertThrows(NodelistNotFoundException.class, VerificationUtil::getLocalNodename);
        assertNull(VerificationUtil.getCRSHome());
        assertNull(VerificationUtil.getCRSActiveVersion(true));
    }

    @Test
    void stackStateFollowsHostFilesAndInventory() throws Exception {
        assertTrue(VerificationUtil.isCRSConfigured());
        assertFalse(VerificationUtil.isHAConfigured());
        assertTrue(VerificationUtil.isCRSInstalled());
        assertEquals(Set.of("localhost", host),
            Set.of(VerificationUtil.getNodesWithCRSInstall(new String[] { "localhost", host, "nosuchnode9" })));
        // Rewriting ocr.loc with local_only=TRUE is expected to flip the answer from cluster to
        // single-node stack.
        Files.writeString(ocrLoc, "local_only=TRUE\n");
        assertFalse(VerificationUtil.isCRSConfigured());
        assertTrue(VerificationUtil.isHAConfigured());
    }

    @Test
    void homeFromInventoryAndOcrDump() {
        assertEquals(crs.toString(), VerificationUtil.getCRSHome());
        Result r = new Result(host);
        assertEquals(crs.toString(), VerificationUtil.getCRSHomeFromOCRDump(crs.toString(), host, r));
        assertEquals(1, r.getStatus());
        r = new Result(host);
        assertEquals(crs.toString(), VerificationUtil.getCRSHome(host, r));
        assertEquals(1, r.getStatus());
    }

    @Test
    void versionsFromEachSource() throws Exception {
        assertEquals("11.2.0.3.0", VerificationUtil.getCRSActiveVersion());
        assertEquals("11.2.0.3.0", VerificationUtil.getCRSSoftwareVersion(host));
        assertNull(VerificationUtil.getSIHAReleaseVersion(true));
        // The new state file drops active and release versions, so the host is expected to get the
        // node2 OCR entry and localhost the software_version.
        state("nodes=localhost," + host, "local_node=" + host, "software_version=11.2.0.1.0",
            "ocr.SYSTEM.version.node_numbers.node2=ORATEXT : 11.2.0.2.0");
        assertEquals("11.2.0.2.0", VerificationUtil.getCRSReleaseVersion(crs.toString(), host));
        assertEquals("11.2.0.1.0", VerificationUtil.getCRSReleaseVersion(crs.toString(), "localhost"));
    }

    @Test
    void everySourceFailingGivesNull() throws Exception {
        // A state file with only node entries is expected to leave every version source empty, so
        // both lookups give null.
        state("nodes=localhost," + host, "local_node=" + host);
        assertNull(VerificationUtil.getCRSReleaseVersion(crs.toString(), host));
        assertNull(VerificationUtil.getCRSActiveVersion(true));
    }

    @Test
    void ocrLocationsAndOlrProperty() throws Exception {
        ResultSet rs = new ResultSet();
        assertEquals(List.of("/dev/ocr1", "/dev/ocr2"), List.of(VerificationUtil.getOCRLocations(new Version(), rs)));
        Result r = new Result(host);
        assertEquals(crs.toString(), VerificationUtil.getOLRPropertyValue(host, "crs_home", r, false));
        // After ocr.loc is deleted, the OCR lookup is expected to give null and leave status 2 on
        // the shared result set.
        Files.delete(ocrLoc);
        assertNull(VerificationUtil.getOCRLocations(new Version(), rs));
        assertEquals(2, rs.getStatus());
    }

    @Test
    void ctssCommandsAndCvuInterval() throws Exception {
        assertEquals(crs + "/bin/crsctl check ctss", VerificationUtil.getCTSSCheckCommand());
        assertEquals(540, VerificationUtil.getCVUResCheckIntervalTimeout());
        // With no cvu_check_interval in the state file, the timeout is expected to change from 540
        // to 19440.
        state("nodes=localhost");
        assertEquals(19440, VerificationUtil.getCVUResCheckIntervalTimeout());
    }

    @Test
    void localNodeAndAllNodes() throws Exception {
        assertTrue(VerificationUtil.isLocalNode("localhost"));
        assertTrue(VerificationUtil.isLocalNode(host));
        assertFalse(VerificationUtil.isLocalNode("nosuchnode9"));
        ParamManager.init(ParamManager.OperationMode.MODE_CLI, "-n", "all");
        // The cached flag is reset so isLocalNodeOperation works from the parameters just loaded
        // rather than an earlier answer.
        field("m_isLocalNodeOperationChecked").set(null, false);
        assertEquals(Set.of("localhost", host), Set.of(VerificationUtil.getNodelist()));
        assertFalse(VerificationUtil.isLocalNodeOperation());
        ParamManager.init(ParamManager.OperationMode.MODE_CLI, "-n", "nosuchnode9");
        field("m_isLocalNodeOperationChecked").set(null, false);
        assertFalse(VerificationUtil.isLocalNodeOperation());
    }

    @Test
    void traceDirThatCannotBeCreatedLeavesTracingOff() throws Exception {
        // A regular file stands where a directory would be needed, so afile/log can never be
        // created.
        Path blocker = Files.writeString(tmp.resolve("afile"), "x");
        System.setProperty("CV_TRACELOC", blocker.resolve("log").toString());
        field("s_traceloc").set(null, null);
        try {
            VerificationUtil.setupTracing(true);
            assertFalse(Trace.isTraceEnabled());
        } finally {
            // TRACING.ENABLED is not among the properties tearDown restores, so it is cleared here
            // even if an assertion fails.
            System.clearProperty("TRACING.ENABLED");
        }
    }
}
