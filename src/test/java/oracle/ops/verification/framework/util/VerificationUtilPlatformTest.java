/*
 * Runs VerificationUtil's platform-dependent jobs on the real Linux host: HA home and inventory
 * paths read from files under a temp root, the user's group and shell, the remote-execution
 * helper, platform conditions and variables, OLR lookups, disk information from df, and reading a
 * password from standard input. setUp records the two system properties, the CV home, the RDBMS
 * version and the private static s_destloc, then points the CV home at the project's cvhome
 * directory and standin.root at tmp/root. tearDown puts all of these back and clears the current
 * group and ParamManager, since each is static state shared with later tests.
 */
package oracle.ops.verification.framework.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFileAttributes;
import java.util.HashMap;
import java.util.Map;
import oracle.cluster.verification.DiskInfoResultSet;
import oracle.cluster.verification.InvalidPathException;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.param.ParamManager;
import oracle.ops.verification.framework.storage.StorageInfo;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** Platform jobs on this Linux machine. */
class VerificationUtilPlatformTest {
    static final String[] PROPS = { "standin.root", "oracle.installer.invPtrLoc" };
    @TempDir Path tmp;
    Map<String, String> props = new HashMap<>();
    String cvHome, rdbms;
    /**
     * The saved s_destloc, held as a plain Object so it can be written back by reflection, null
     * included.
     */
    Object destLoc;

    /**
     * Opens the private field s_destloc so setUp can save it and tearDown can restore the exact
     * saved value.
     */
    static Field destLocField() throws Exception {
        Field f = VerificationUtil.class.getDeclaredField("s_destloc");
        f.setAccessible(true);
        return f;
    }

    @BeforeEach
    void setUp() throws Exception {
        for (String p : PROPS) props.put(p, System.getProperty(p));
        cvHome = VerificationUtil.getCVHome();
        rdbms = VerificationUtil.getRDBMSVersion();
        destLoc = destLocField().get(null);
        VerificationUtil.setCVHome(Path.of("cvhome").toAbsolutePath().toString());
        System.setProperty("standin.root", tmp.resolve("root").toString());
    }

    @AfterEach
    void tearDown() throws Exception {
        props.forEach((k, v) -> { if (v == null) System.clearProperty(k); else System.setProperty(k, v); });
        VerificationUtil.setCVHome(cvHome);
        VerificationUtil.setRDBMSVersion(rdbms);
        destLocField().set(null, destLoc);
        VerificationUtil.setCurrentGroup(null);
        ParamManager.init(null);
    }

    /**
     * Creates any missing parent directories under the temp dir before writing, and returns the
     * written path.
     */
    Path write(String rel, String text) throws Exception {
        Path p = tmp.resolve(rel);
        Files.createDirectories(p.getParent());
        return Files.writeString(p, text);
    }

    @Test
    void haHomeFromOLRAndInventoryFromPointer() throws Exception {
        // ocr.loc with local_only=TRUE and olr.loc's crs_home lead to /u01/siha as the HA home.
        write("root/etc/oracle/ocr.loc", "ocrconfig_loc=/dev/null\nlocal_only=TRUE\n");
        write("root/etc/oracle/olr.loc", "olrconfig_loc=/dev/null\ncrs_home=/u01/siha\n");
        Path ptr = write("oraInst.loc", "inventory_loc=/u01/inv\ninst_group=oinstall\n");
        System.setProperty("oracle.installer.invPtrLoc", ptr.toString());
        assertEquals("/u01/siha", VerificationUtil.getHAHomeWithException());
        // The inventory file is inventory_loc plus /ContentsXML/inventory.xml.
        assertEquals("/u01/inv/ContentsXML/inventory.xml", VerificationUtil.getInventoryFileLocation());
        // While ocr.loc exists, a pointer property naming a file other than etc/oraInst.loc under
        // the root is refused; message 7608 is filled with the property name, that default path
        // and the given path.
        InventoryFilePointerException e = assertThrows(InventoryFilePointerException.class,
            VerificationUtil::getInventoryConfigFilePointer);
        String dflt = tmp.resolve("root/etc/oraInst.loc").toString();
        assertEquals(VerificationUtil.getMessageBundle("Prvf").getMessage("7608", false,
            "oracle.installer.invPtrLoc", dflt, ptr.toString()), e.getMessage());
        // The default path is accepted even though no file was written there.
        System.setProperty("oracle.installer.invPtrLoc", dflt);
        assertEquals(dflt, VerificationUtil.getInventoryConfigFilePointer());
        System.setProperty("oracle.installer.invPtrLoc", ptr.toString());
        // With ocr.loc gone, the non-default pointer file is accepted.
        Files.delete(tmp.resolve("root/etc/oracle/ocr.loc"));
        assertEquals(ptr.toString(), VerificationUtil.getInventoryConfigFilePointer());
        // Without inventory_loc no inventory location can be derived, and
        // InvalidOUIInventoryDataException is thrown.
        Files.writeString(ptr, "inst_group=oinstall\n");
        assertThrows(InvalidOUIInventoryDataException.class, VerificationUtil::getInventoryFileLocation);
    }

    @Test
    void groupsAreThisMachines() throws Exception {
        VerificationUtil.setCurrentGroup(null);
        // A newly created file gets the process's group, which getCurrentGroup must report once
        // the cached group is cleared.
        PosixFileAttributes attrs = Files.readAttributes(Files.createFile(tmp.resolve("f")), PosixFileAttributes.class);
        assertEquals(attrs.group().getName(), VerificationUtil.getCurrentGroup());
        assertTrue(Files.isExecutable(Path.of(VerificationUtil.getLoginShell())));
        // inst_group in the pointer file gives the inventory group.
        System.setProperty("oracle.installer.invPtrLoc", write("oraInst.loc", "inventory_loc=/x\ninst_group=dba\n").toString());
        assertEquals("dba", VerificationUtil.getOraInventoryGroup());
    }

    @Test
    void remoteHelperAndExecutionEnvironment() throws Exception {
        // The first helper lies under <CV home>/cv/remenv and is named by getCmd4RemExec.
        String helper = VerificationUtil.getCmdFiles4RemExec()[0];
        assertTrue(helper.endsWith("/cv/remenv/" + VerificationUtil.getCmd4RemExec()));
        assertTrue(Files.isReadable(Path.of(helper)));
        // A relative destination is refused with message 9018, shown with a trailing slash added.
        VerificationUtil.setDestLoc("tmp/cvu");
        InvalidEnvironmentException e = assertThrows(InvalidEnvironmentException.class,
            VerificationUtil::getExecutionEnvironment);
        assertEquals(VerificationUtil.getMessageBundle("Prvf").getMessage("9018", false, "tmp/cvu/"), e.getMessage());
        // An absolute, existing destination in API mode passes.
        VerificationUtil.setDestLoc(tmp.toString());
        ParamManager.init(ParamManager.OperationMode.MODE_API);
        VerificationUtil.getExecutionEnvironment();
        // The empty temp dir as CV home has no cv/remenv/exectask, so the check fails and names
        // that path.
        VerificationUtil.setCVHome(tmp.toString());
        e = assertThrows(InvalidEnvironmentException.class, VerificationUtil::getExecutionEnvironment);
        assertTrue(e.getMessage().contains(tmp + "/cv/remenv/exectask"), e.getMessage());
    }

    @Test
    void platformConditionsAndVariables() {
        // PROCESSOR.<arch> is true for the current architecture only; sparc gives false.
        String arch = VerificationUtil.getCurrentArch();
        assertTrue(VerificationUtil.evaluateCondition("PROCESSOR." + arch));
        assertFalse(VerificationUtil.evaluateCondition("PROCESSOR.sparc"));
        String kernel = sVerificationUtil.getKernelRelease();
        // OSRELEASE_K_ with the kernel release up to its first dot, e.g. 5 for 5.15.0, is true.
        assertTrue(VerificationUtil.evaluateCondition("OSRELEASE_K_" + kernel.substring(0, kernel.indexOf('.'))));
        assertTrue(VerificationUtil.evaluateCondition(VerificationUtil.getUniqueDistributionID()));
        // An unknown condition name evaluates to false rather than throwing.
        assertFalse(VerificationUtil.evaluateCondition("NO_SUCH_CONDITION"));
        // %NAME% is replaced by that environment variable, so %HOME%/x becomes $HOME followed by
        // /x.
        assertEquals(System.getenv("HOME") + "/x", VerificationUtil.getVariableValue("%HOME%/x"));
    }

    @Test
    void platformIsSupportedHereOnly() {
        assertTrue(VerificationUtil.checkPlatform());
        assertTrue(VerificationUtil.checkPlatformOS());
        // Linux on sparcv9 and SunOS on this architecture are both reported unsupported.
        assertFalse(VerificationUtil.checkPlatform("Linux", "sparcv9"));
        assertFalse(VerificationUtil.checkPlatform("SunOS", VerificationUtil.getCurrentArch()));
        // A task with no nodes is skipped; the same task with a node is not.
        assertTrue(VerificationUtil.skipTask(new Task("SWAP_SIZE", new String[0])));
        assertFalse(VerificationUtil.skipTask(new Task("SWAP_SIZE", new String[] { "localhost" })));
    }

    @Test
    void olrPropertyOfLocalNode() throws Exception {
        // With no olr.loc under the root the lookup gives null and status 2.
        Result r = new Result("localhost");
        assertNull(VerificationUtil.getOLRPropertyValueLocalNode("crs_home", r, true));
        assertEquals(2, r.getStatus());
        write("root/etc/oracle/olr.loc", "olrconfig_loc=/dev/null\ncrs_home=/u01/grid\n");
        r = new Result("localhost");
        // After olr.loc is written, CRS_HOME finds the crs_home key, so the key match ignores
        // case, and the status is 1.
        assertEquals("/u01/grid", VerificationUtil.getOLRPropertyValueLocalNode("CRS_HOME", r, true));
        assertEquals(1, r.getStatus());
        // Through getOLRPropertyValue with false, the same key gives null and status 3.
        assertNull(VerificationUtil.getOLRPropertyValue("localhost", "CRS_HOME", r, false));
        assertEquals(3, r.getStatus());
    }

    @Test
    void diskOfPath() throws Exception {
        DiskInfoResultSet d = VerificationUtil.getDiskInfoForPath(new String[] { "localhost", "nosuchnode9" }, tmp.toString());
        // df -PT prints a header and then one line; its first two fields are the device and the
        // file system type that localhost's StorageInfo must match.
        Process df = new ProcessBuilder("df", "-PT", tmp.toString()).start();
        String[] fields = new String(df.getInputStream().readAllBytes()).split("\n")[1].split("\\s+");
        Result r = d.getResult("localhost");
        assertEquals(1, r.getStatus());
        StorageInfo disk = (StorageInfo) r.getResultInfoSet().firstElement();
        assertEquals(fields[0], disk.getName());
        assertEquals(fields[1], disk.getType());
        // A node that cannot be resolved gets status 2 in the same result set instead of failing
        // the whole call.
        assertEquals(2, d.getResult("nosuchnode9").getStatus());
        // A relative path is refused with InvalidPathException.
        assertThrows(InvalidPathException.class, () -> VerificationUtil.getDiskInfoForPath(new String[] { "localhost" }, "tmp"));
    }

    @Test
    void passwordLineIsReturned() {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try {
            // Only the first line of standard input is returned; both streams are replaced and
            // restored in finally, so other tests keep the real console.
            System.setIn(new ByteArrayInputStream("s3cret\nnext\n".getBytes(StandardCharsets.UTF_8)));
            System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
            assertEquals("s3cret", VerificationUtil.readPassword("Password:"));
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        // The prompt is written to System.out before the read.
        assertTrue(buf.toString(StandardCharsets.UTF_8).startsWith("Password:"));
    }
}
