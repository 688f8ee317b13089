/*
 * Runs VerificationUtil's remote-execution calls against three nodes: "localhost", this machine's
 * host name and the made-up nosuchnode9. The tests expect results from the first two, and null or
 * a Result with status 2 for the third. setUp saves three system properties, four private static
 * fields of VerificationUtil, and its CV home and RDBMS version, then points CV_HOME at the cvhome
 * directory under the working directory. tearDown writes all of these back and calls
 * ParamManager.init(null), so static state set in one test does not reach the next. standinRoot
 * and home write files under the per-test temp directory, and the tests then expect
 * VerificationUtil to report what those files contain.
 */
package oracle.ops.verification.framework.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.*;
import oracle.cluster.verification.InvalidPathException;
import oracle.cluster.verification.SpaceResultSet;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.param.ParamManager;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** Remote execution jobs on localhost, this host and a made-up node. */
class VerificationUtilRemoteTest {
    /**
     * Every test includes this node and expects it to fail: null, false, or status 2 in the Result
     * or ResultSet kept for it.
     */
    static final String BAD = "nosuchnode9";
    /**
     * Properties saved before each test and restored after it; CV_HOME is changed in setUp and
     * standin.root in standinRoot.
     */
    static final String[] PROPS = { "CV_HOME", "standin.root", "oracle.installer.invPtrLoc" };
    /**
     * Private static fields of VerificationUtil, read by reflection before each test and written
     * back after it, so values left by calls such as setDestLoc or setLocalNodeOperation do not
     * carry over.
     */
    static final String[] FIELDS = { "s_destloc", "m_isLocalNodeOperationChecked", "m_isLocalNodeOper", "m_isLocal" };
    /**
     * JUnit makes a fresh directory for each test method and removes it afterwards, so standinRoot
     * and home can each use fixed names inside it.
     */
    @TempDir Path tmp;
    String host;
    String[] nodes;
    /**
     * Saved values keyed by property or field name; a null property value means the property was
     * unset before the test.
     */
    Map<String, String> props = new HashMap<>();
    Map<String, Object> fields = new HashMap<>();
    String cvHome, rdbms;

    @BeforeEach
    void setUp() throws Exception {
        // The second node to serve next to "localhost"; Set.of below throws
        // IllegalArgumentException on duplicates, so those checks fail if this name is itself
        // "localhost".
        host = InetAddress.getLocalHost().getHostName();
        nodes = new String[] { "localhost", host, BAD };
        for (String p : PROPS) props.put(p, System.getProperty(p));
        // get(null) reads a static field, because static access takes no receiver object.
        for (String f : FIELDS) fields.put(f, field(f).get(null));
        // Saved through the public getters so tearDown can restore them with the matching setters.
        cvHome = VerificationUtil.getCVHome();
        rdbms = VerificationUtil.getRDBMSVersion();
        // Paths.get("cvhome") resolves against the JVM's working directory, so the tests must run
        // from the directory that holds cvhome; the same absolute path goes to both the property
        // and setCVHome.
        System.setProperty("CV_HOME", Paths.get("cvhome").toAbsolutePath().toString());
        VerificationUtil.setCVHome(System.getProperty("CV_HOME"));
    }

    @AfterEach
    void tearDown() throws Exception {
        for (String p : PROPS) {
            // System.setProperty throws on a null value, so a property that was unset before the
            // test is cleared instead.
            if (props.get(p) == null) System.clearProperty(p); else System.setProperty(p, props.get(p));
        }
        for (String f : FIELDS) field(f).set(null, fields.get(f));
        VerificationUtil.setCVHome(cvHome);
        VerificationUtil.setRDBMSVersion(rdbms);
        // Called because checkDestLocStagesTheHelper sets ParamManager to CLI mode for "comp
        // nodecon".
        ParamManager.init(null);
    }

    /**
     * getDeclaredField also finds private fields, and setAccessible lets them be read and written;
     * a name in FIELDS that VerificationUtil lacks throws NoSuchFieldException and fails setUp.
     */
    static Field field(String name) throws Exception {
        Field f = VerificationUtil.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** A stand-in root with an HA-only OCR locator and init.cssd naming {@code home}. */
    Path standinRoot(String home) throws Exception {
        // Always writes to tmp/root, so a second call in one test overwrites the same three files;
        // ocr.loc holds only local_only=TRUE, and both olr.loc and init.cssd name the given home.
        Path root = tmp.resolve("root");
        Files.createDirectories(root.resolve("etc/oracle"));
        Files.createDirectories(root.resolve("etc/init.d"));
        Files.writeString(root.resolve("etc/oracle/ocr.loc"), "local_only=TRUE\n");
        Files.writeString(root.resolve("etc/oracle/olr.loc"), "crs_home=" + home + "\n");
        Files.writeString(root.resolve("etc/init.d/init.cssd"), "ORA_CRS_HOME=" + home + "\nORACLE_USER=grid\n");
        // The tests expect VerificationUtil to answer from this tree, e.g. /u01/grid in
        // homeFromInitCssdOnEachNode; tearDown restores the property.
        System.setProperty("standin.root", root.toString());
        return root;
    }

    /** A copy of the stand-in clusterware home with extra state lines. */
    Path home(String... state) throws Exception {
        // Always builds tmp/grid, so it can be called once per test: Files.copy without
        // REPLACE_EXISTING throws FileAlreadyExistsException if bin already holds the file.
        Path home = tmp.resolve("grid");
        Files.createDirectories(home.resolve("bin"));
        // The relative path must exist under the working directory, because listFiles returns null
        // otherwise and the loop throws NullPointerException.
        for (File f : new File("stubs/crshome/bin").listFiles()) {
            Files.copy(f.toPath(), home.resolve("bin/" + f.getName()));
        }
        // Extra lines are appended after the copied contents with a final newline: home("a", "b")
        // appends "a\nb\n", and home() appends a lone "\n".
        Files.writeString(home.resolve("state"), Files.readString(Paths.get("stubs/crshome/state"))
                          + String.join("\n", state) + "\n");
        // Written last, replacing any copied bin/oracle, so the file is owned by the user running
        // the tests, and that owner is what getOracleUser must report.
        Files.writeString(home.resolve("bin/oracle"), "");
        return home;
    }

    @Test
    void homeFromInitCssdOnEachNode() throws Exception {
        // Both served nodes must read /u01/grid from the init.cssd under the root, with status 1;
        // the made-up node gives null and status 2.
        standinRoot("/u01/grid");
        for (String n : new String[] { "localhost", host }) {
            Result r = new Result(n);
            assertEquals("/u01/grid", VerificationUtil.getCRSHomeFromInitCSSD(n, r));
            assertEquals(1, r.getStatus());
        }
        Result r = new Result(BAD);
        assertNull(VerificationUtil.getCRSHomeFromInitCSSD(BAD, r));
        assertEquals(2, r.getStatus());
    }

    @Test
    void ownersFromRealFilesAndOcrDump() throws Exception {
        // The extra state line names USER_NAME dbown, which getCrsUserFromOCRDump is expected to
        // return, while getOracleUser must give the real owner of bin/oracle instead.
        Path home = home("ocr.DATABASE.DATABASES=SECURITY : {USER_NAME : dbown, GROUP_NAME : oinstall}");
        // The root is written after the home so that its olr.loc and init.cssd name tmp/grid.
        standinRoot(home.toString());
        String owner = Files.getOwner(home.resolve("bin/oracle")).getName();
        for (String n : new String[] { "localhost", host }) {
            Result r = new Result(n);
            assertEquals(owner, VerificationUtil.getOracleUser(home.toString(), n, r));
            assertEquals(1, r.getStatus());
        }
        Result r = new Result(BAD);
        assertNull(VerificationUtil.getOracleUser(home.toString(), BAD, r));
        assertEquals(2, r.getStatus());
        r = new Result("x");
        assertEquals("dbown", VerificationUtil.getCrsUserFromOCRDump(home.toString(), r));
    }

    @Test
    void checkDestLocStagesTheHelper() throws Exception {
        // Mode, the local-node flag and the destination are all set before getExecutionEnvironment
        // and checkDestLoc run, in this order.
        ParamManager.init(ParamManager.OperationMode.MODE_CLI, "comp", "nodecon");
        VerificationUtil.setLocalNodeOperation(false);
        VerificationUtil.setDestLoc(tmp.resolve("dest").toString());
        VerificationUtil.getExecutionEnvironment();
        List<String> succ = new ArrayList<>(), fail = new ArrayList<>();
        ResultSet rs = new ResultSet();
        // Both served nodes are expected in succ; the HashSet comparison below ignores order and
        // any repeats.
        assertTrue(VerificationUtil.checkDestLoc(new String[] { "localhost", host }, rs, succ, fail, false));
        assertEquals(Set.of("localhost", host), new HashSet<>(succ));
        // After staging, the helper exectask must sit executable in the CVU sub-directory.
        File staged = new File(VerificationUtil.getCVUSubDirPath(), "exectask");
        assertTrue(staged.canExecute());
        rs = new ResultSet();
        // With BAD added, the call returns false and BAD's Result has status 2; succ and fail are
        // reused without clearing, so their contents are not checked again.
        assertFalse(VerificationUtil.checkDestLoc(nodes, rs, succ, fail, false));
        assertEquals(2, rs.getResult(BAD).getStatus());
    }

    @Test
    void servedNodesPassUnknownNodeIsDropped() {
        ResultSet rs = new ResultSet();
        // The reachable nodes must come back in input order with BAD dropped and recorded in rs
        // with status 2; user-equivalent nodes are compared as a set because their order is not
        // asserted.
        assertArrayEquals(new String[] { "localhost", host }, VerificationUtil.getReachableNodes(nodes, rs, false));
        assertEquals(2, rs.getResult(BAD).getStatus());
        assertFalse(VerificationUtil.isNodeReachable(BAD));
        assertEquals(Set.of("localhost", host), Set.of(VerificationUtil.getUserEquivalentNodes(nodes)));
        assertTrue(VerificationUtil.isUserEquivalenceOnNode("localhost", false));
        assertFalse(VerificationUtil.isUserEquivalenceOnNode(BAD, false));
    }

    @Test
    void realAttributesAndWritablePaths() throws Exception {
        // f1 gets 0640 and f2 gets 0600; the path named missing is never created.
        Path f1 = Files.createFile(tmp.resolve("f1")), f2 = Files.createFile(tmp.resolve("f2"));
        Files.setPosixFilePermissions(f1, PosixFilePermissions.fromString("rw-r-----"));
        Files.setPosixFilePermissions(f2, PosixFilePermissions.fromString("rw-------"));
        String missing = tmp.resolve("missing").toString();
        ResultSet rs = new ResultSet();
        // The table is keyed by node and then by path; BAD must have no entry and status 2 in rs,
        // and the missing path still gets a FileInfo, with status "1".
        Hashtable<String, Hashtable<String, FileInfo>> t = VerificationUtil.getFileAttributes(nodes,
            List.of(f1.toString(), f2.toString(), missing), null, null, null, rs);
        assertEquals(Set.of("localhost", host), t.keySet());
        FileInfo fi = t.get(host).get(f2.toString());
        // Permissions are expected as four octal digits: rw------- gives "0600".
        assertEquals("0600", fi.getFilePermissions());
        assertEquals(Files.getOwner(f2).getName(), fi.getFileOwner());
        assertEquals("1", t.get(host).get(missing).getStatus());
        assertEquals(2, rs.getResult(BAD).getStatus());
        rs = new ResultSet();
        String[] served = { "localhost", host };
        // f1 (0640) is expected to match getOCRPermissions on both served nodes, so no node fails.
        assertTrue(VerificationUtil.checkFileAttributes(served, f1.toString(), t, null, null,
            VerificationUtil.getOCRPermissions(), rs).isEmpty());
        // f2 (0600) is expected to fail on all three nodes, BAD included although the table has no
        // entry for it, and host's Result in the reused rs must end with status 3.
        Hashtable<String, List<String>> failed = VerificationUtil.checkFileAttributes(nodes, f2.toString(), t,
            null, null, VerificationUtil.getOCRPermissions(), rs);
        assertEquals(Set.of("localhost", host, BAD), failed.keySet());
        assertEquals(3, rs.getResult(host).getStatus());
        // A FileInfo with status "0" and no owner, checked against the owner grid, must be
        // reported as a failure for localhost.
        FileInfo noOwner = new FileInfo("/f");
        noOwner.setStatus("0");
        assertEquals(Set.of("localhost"), VerificationUtil.checkFileAttributes(new String[] { "localhost" }, "/f",
            new Hashtable<>(Map.of("localhost", new Hashtable<>(Map.of("/f", noOwner)))), "grid", null, null, rs).keySet());
        List<String> succ = new ArrayList<>(), fail = new ArrayList<>();
        // The list with BAD gives false; localhost alone gives true for tmp/a/b, which no earlier
        // step creates, and false for a path under /nonexist9.
        assertFalse(VerificationUtil.isDirPathWritable(nodes, tmp + "/a/b", succ, fail));
        assertTrue(VerificationUtil.isDirPathWritable(new String[] { "localhost" }, tmp + "/a/b", succ, fail));
        assertFalse(VerificationUtil.isDirPathWritable(new String[] { "localhost" }, "/nonexist9/sub", succ, fail));
        // A regular file passed where a writable directory is required must raise
        // InvalidPathException.
        assertThrows(InvalidPathException.class, () -> VerificationUtil.assertWritableDir(f1.toString()));
    }

    @Test
    void spaceOfServedNodesAndStampDevices() throws Exception {
        // A home with no extra state lines, plus a root naming it, is set up before the space and
        // disk-stamp queries.
        Path home = home();
        standinRoot(home.toString());
        // tmp/not/yet does not exist; two entries (the served nodes) are expected, and the first
        // one reports tmp, the deepest existing part of the path, with space above zero.
        SpaceResultSet srs = VerificationUtil.getAvailableSpace(nodes, tmp + "/not/yet", true);
        assertEquals(2, srs.getAvailableSpaceInfo().size());
        assertEquals(tmp.toString(), srs.getAvailableSpaceInfo().get(0).getLocation());
        assertTrue(srs.getAvailableSpaceInfo().get(0).getSpace() > 0);
        assertEquals(2, srs.getResultTable().get(BAD).getStatus());
        Result r = new Result(host);
        // The plain device path must pass through unchanged and ORCL:DATA1 must resolve to
        // /dev/sdb1, keeping input order; BAD, or an empty list, gives null with status 2.
        assertEquals(List.of("/dev/sdc", "/dev/sdb1"),
                     VerificationUtil.resolveASMDiskStamps(host, List.of("/dev/sdc", "ORCL:DATA1"), r));
        r = new Result(BAD);
        assertNull(VerificationUtil.resolveASMDiskStamps(BAD, List.of("ORCL:DATA1"), r));
        assertEquals(2, r.getStatus());
        r = new Result(host);
        assertNull(VerificationUtil.resolveASMDiskStamps(host, List.of(), r));
        assertEquals(2, r.getStatus());
    }
}
