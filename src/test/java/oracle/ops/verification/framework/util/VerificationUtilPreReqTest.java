/*
 * Tests how VerificationUtil finds and validates the pre-requisite XML files, resolves variables
 * and conditions, and gathers generated fixup files. setUp saves four system properties and sets
 * CV_HOME to the project's cvhome directory with s_cvhome cleared, so no earlier home is held.
 * tearDown restores the properties and resets every static field, cache, variable and condition
 * the tests touch, since VerificationUtil keeps them between tests. standInHost builds a cluster
 * setup under the temp dir: a copied home, an ocr.loc, an inventory naming the home as CRS and a
 * pointer file, all reached through standin.root and oracle.installer.invPtrLoc.
 */
package oracle.ops.verification.framework.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Set;
import java.util.stream.Stream;

import oracle.cluster.verification.FixupGeneratorResult;
import oracle.cluster.verification.PreReqNotSupportedException;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.constraints.XmlParserException;
import oracle.cluster.verification.util.VerificationType;
import oracle.cluster.verification.util.XmlFilePathException;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Pre-requisite files, variables and conditions, fixups. */
class VerificationUtilPreReqTest
{
    /**
     * Every property a test here may set; tearDown restores or clears each from m_saved by index.
     */
    private static final String[] PROPS = {"CV_HOME", "CV_DESTLOC", "standin.root",
                                           "oracle.installer.invPtrLoc"};
    private final String[] m_saved = new String[PROPS.length];

    @TempDir
    Path m_tmp;

    @BeforeEach
    void setUp()
    {
        for (int i = 0; i < PROPS.length; i++)
        {
            m_saved[i] = System.getProperty(PROPS[i]);
        }
        System.setProperty("CV_HOME", Path.of("cvhome").toAbsolutePath().toString());
        VerificationUtil.s_cvhome = null;
    }

    @AfterEach
    void tearDown() throws Exception
    {
        for (int i = 0; i < PROPS.length; i++)
        {
            if (m_saved[i] == null)
            {
                System.clearProperty(PROPS[i]);
            }
            else
            {
                System.setProperty(PROPS[i], m_saved[i]);
            }
        }
        VerificationUtil.s_cvhome = null;
        VerificationUtil.s_destloc = null;
        VerificationUtil.s_RDBMSVersion = null;
        VerificationUtil.m_fixupRootDir = null;
        VerificationUtil.m_settledFixupRootDir = null;
        // Parsed files and overrides are dropped so that one test's file does not feed the next;
        // the cast selects the String overload for null.
        VerificationUtil.s_preReqXmlRepos.clear();
        VerificationUtil.setPreReqXmlFile((String) null);
        VerificationUtil.clearVariableValue("BASE");
        VerificationUtil.clearVariableValue("CV_RAC_HOME");
        VerificationUtil.clearConditionValue("CRS");
    }

    /** The shipped files are found under the framework home and support this machine. */
    @Test
    void shippedPreReqFilesSupportThisMachine() throws Exception
    {
        // Paths are <CV home>/cv/cvdata/ plus the 11gr2 release directory and a file per type; the
        // schema URI is a file: URI of prereq.xsd when given null.
        String cvdata = Path.of("cvhome").toAbsolutePath() + "/cv/cvdata/";
        assertEquals(cvdata + "11gr2/crsinst_prereq.xml",
                     VerificationUtil.getPreReqXmlPath(VerificationType.PREREQ_CRS_INST));
        assertEquals(cvdata + "11gr2/dbinst_prereq.xml",
                     VerificationUtil.getPreReqXmlPath(VerificationType.SYSREQ_DB));
        assertEquals("file:" + cvdata + "prereq.xsd", VerificationUtil.getPreReqXmlSchemaURI(null));
        for (VerificationType t : new VerificationType[] {VerificationType.PREREQ_CRS_INST,
            VerificationType.PREREQ_DB_INST, VerificationType.PREREQ_SI_HA_INST})
        {
            assertTrue(VerificationUtil.isPreReqSupported(t), t.toString());
        }
    }

    /** Pre-requisite file errors: a missing file, a distribution the file lacks, a malformed file. */
    @Test
    void preReqFileErrors() throws Exception
    {
        // No file is found for release 10gR2, so XmlFilePathException is thrown.
        assertThrows(XmlFilePathException.class,
                     () -> VerificationUtil.getPreReqXmlPath(VerificationType.PREREQ_CRS_INST, "10gR2"));

        Path other = Files.writeString(m_tmp.resolve("other.xml"),
            "<PREREQUISITES><DISTRIBUTION ID=\"no-such-dist\"><TASK NAME=\"SWAP_SIZE\"/>"
            + "</DISTRIBUTION></PREREQUISITES>");
        // A file whose only DISTRIBUTION matches no distribution of this machine makes the type
        // unsupported, signalled by exception rather than false.
        VerificationUtil.setPreReqXmlFile(VerificationType.PREREQ_DB_INST, other.toString());
        assertThrows(PreReqNotSupportedException.class,
                     () -> VerificationUtil.isPreReqSupported(VerificationType.PREREQ_DB_INST));

        Path bad = Files.writeString(m_tmp.resolve("bad.xml"), "<PREREQUISITES>");
        // An unclosed root element fails to parse; the XmlParserException is wrapped as the cause
        // of a VerificationException.
        VerificationUtil.setPreReqXmlFile(bad.toString());
        VerificationException e = assertThrows(VerificationException.class,
                                               () -> VerificationUtil.isPreReqSupported());
        assertInstanceOf(XmlParserException.class, e.getCause());
    }

    /** Variables and conditions on this machine and the stand-in host. */
    @Test
    void variablesAndConditions() throws Exception
    {
        Path home = standInHost();
        // CRS_HOME resolves to the home that standInHost wrote into the inventory.
        assertEquals(home.toString(), VerificationUtil.getVariableValue("CRS_HOME"));
        VerificationUtil.setVariableValue("BASE", "/u01/app");
        // %BASE% is replaced by the set value; once cleared, the whole expression gives null
        // rather than keeping the literal text.
        assertEquals("/u01/app/diag", VerificationUtil.getVariableValue("%BASE%/diag"));
        VerificationUtil.clearVariableValue("BASE");
        assertNull(VerificationUtil.getVariableValue("%BASE%/diag"));
        // KERNEL_VER is the trimmed /proc/sys/kernel/osrelease.
        assertEquals(Files.readString(Path.of("/proc/sys/kernel/osrelease")).trim(),
                     VerificationUtil.getVariableValue("KERNEL_VER"));
        // GRID_ACTIVE_VERSION, and RAC_VERSION once CV_RAC_HOME names the copied home, both give
        // 11.2.0.3.0 here.
        assertEquals("11.2.0.3.0", VerificationUtil.getVariableValue("GRID_ACTIVE_VERSION"));
        VerificationUtil.setVariableValue("CV_RAC_HOME", home.toString());
        assertEquals("11.2.0.3.0", VerificationUtil.getVariableValue("RAC_VERSION"));

        // With the cluster configured CRS is true and HA false; setConditionValue overrides the
        // evaluation until clearConditionValue.
        assertTrue(VerificationUtil.evaluateCondition("CRS"));
        assertFalse(VerificationUtil.evaluateCondition("HA"));
        VerificationUtil.setConditionValue("CRS", false);
        assertFalse(VerificationUtil.evaluateCondition("CRS"));
        VerificationUtil.clearConditionValue("CRS");
        String kernel = VerificationUtil.getVariableValue("KERNEL_VER");
        // OSRELEASE_EL_ plus the first three characters of the kernel release, e.g. 5.1 for
        // 5.15.0, is true.
        assertTrue(VerificationUtil.evaluateCondition("OSRELEASE_EL_" + kernel.substring(0, 3)));
        assertTrue(VerificationUtil.evaluateCondition("ASM_RUNNING"));
        Path state = home.resolve("state");
        // ASM_RUNNING follows the asm_running entry of the copied state file and is evaluated
        // again after the file changes.
        Files.writeString(state, Files.readString(state).replace("asm_running=true", "asm_running=false"));
        assertFalse(VerificationUtil.evaluateCondition("ASM_RUNNING"));
    }

    /** Generated fixup files are copied to the served node's work directory. */
    @Test
    void fixupFilesAreCollected() throws Exception
    {
        // CV_DESTLOC gives the destination and s_destloc is cleared so it is read again; the work
        // directory is created before collection.
        System.setProperty("CV_DESTLOC", m_tmp.resolve("dest").toString());
        VerificationUtil.s_destloc = null;
        VerificationUtil.setRDBMSVersion("11.2.0.3.0");
        Path work = Files.createDirectories(Path.of(VerificationUtil.getCVUSubDirPath()));
        // The fixup root is the given directory plus /fixup, so gen becomes gen/fixup.
        VerificationUtil.setFixupRootDir(m_tmp.resolve("gen").toString());
        Path root = Path.of(VerificationUtil.getFixupRootDir());
        assertEquals(m_tmp.resolve("gen/fixup"), root);
        // Each node directory gets fixup.response and fixup.enable; localhost ends up fixable,
        // while nosuch.invalid never resolves and ends up non-fixable.
        for (String node : new String[] {"localhost", "nosuch.invalid"})
        {
            Files.createDirectories(root.resolve(node));
            Files.writeString(root.resolve(node + "/fixup.response"), "#!/bin/sh\necho " + node + "\n");
            Files.writeString(root.resolve(node + "/fixup.enable"), "1\n");
        }
        // A directory holding only fixup.response; with it and the unresolvable node present, the
        // error list holds two entries.
        Files.createDirectories(root.resolve("partial"));
        Files.writeString(root.resolve("partial/fixup.response"), "x\n");

        FixupGeneratorResult r = VerificationUtil.getFixupGeneratorResult();
        assertEquals(Set.of("localhost"), r.getFixableNodes());
        assertEquals(Set.of("nosuch.invalid"), r.getNonFixableNodes());
        // The script is runfixup.sh in the work directory, and localhost's response file is copied
        // there unchanged.
        assertEquals(work.resolve("runfixup.sh").toString(), r.getFixupScript());
        assertEquals(2, r.getErrors().size());
        assertEquals("#!/bin/sh\necho localhost\n", Files.readString(work.resolve("fixup.response")));
    }

    /** A copy of the stand-in home, configured as the cluster stack of this host. */
    private Path standInHost() throws Exception
    {
        Path home = m_tmp.resolve("crshome");
        Path src = Path.of("stubs/crshome");
        try (Stream<Path> files = Files.walk(src))
        {
            for (Path p : (Iterable<Path>) files::iterator)
            {
                // Files.walk yields src first and it maps to home itself, so parents are created
                // before their children.
                Files.copy(p, home.resolve(src.relativize(p).toString()),
                           StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        Path ocrLoc = m_tmp.resolve("root/etc/oracle/ocr.loc");
        Files.createDirectories(ocrLoc.getParent());
        // local_only=FALSE in the ocr.loc under the root is what makes CRS evaluate true above.
        Files.writeString(ocrLoc, "ocrconfig_loc=/dev/null\nlocal_only=FALSE\n");
        Path inv = Files.createDirectories(m_tmp.resolve("inv/ContentsXML"));
        // The inventory names the copied home as a CRS home with localhost as its only node.
        Files.writeString(inv.resolve("inventory.xml"), "<INVENTORY><HOME_LIST><HOME NAME=\"grid\" LOC=\""
            + home + "\" CRS=\"true\"><NODE_LIST><NODE NAME=\"localhost\"/></NODE_LIST></HOME>"
            + "</HOME_LIST></INVENTORY>");
        // inventory_loc points at the directory holding ContentsXML.
        Path ptr = Files.writeString(m_tmp.resolve("oraInst.loc"), "inventory_loc=" + inv.getParent() + "\n");
        System.setProperty("standin.root", m_tmp.resolve("root").toString());
        System.setProperty("oracle.installer.invPtrLoc", ptr.toString());
        return home;
    }
}
