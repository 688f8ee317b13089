/*
 * Exercises VerificationUtil.getIPNetworks and getOIFCFGInfo against a copy of stubs/crshome whose
 * state file lists the interfaces its oifcfg reports. setUp saves the two system properties the
 * tests change, copies the home into a temp directory, writes the state, points standin.root at an
 * empty root and leaves ParamManager uninitialised. tearDown restores the properties, clears
 * s_cvhome and uninitialises ParamManager again, because all of these are static and shared with
 * other test classes. The pre-check test relies on there being no ocr.loc under the root, while
 * the post-check test writes one plus an inventory.
 */
package oracle.ops.verification.framework.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Stream;

import oracle.cluster.cmdtools.OIFCFGResult;
import oracle.cluster.install.InstallException;
import oracle.ops.verification.framework.param.ParamManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Network interfaces: the oifcfg location and matching an address to its networks. */
class VerificationUtilNetworkTest
{
    /**
     * Properties changed here, saved by index into m_saved so tearDown can restore or clear each.
     */
    private static final String[] PROPS = {"standin.root", "oracle.installer.invPtrLoc"};
    private final String[] m_saved = new String[PROPS.length];

    @TempDir
    Path m_tmp;

    private Path m_home;

    @BeforeEach
    void setUp() throws Exception
    {
        for (int i = 0; i < PROPS.length; i++) {
            m_saved[i] = System.getProperty(PROPS[i]);
        }
        m_home = m_tmp.resolve("crshome");
        Path src = Path.of("stubs/crshome");
        try (Stream<Path> files = Files.walk(src)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                // Files.walk yields src itself first; relativize gives an empty path, so the first
                // copy creates m_home and every later parent exists before its children.
                // COPY_ATTRIBUTES keeps the source's permissions on the copied files.
                Files.copy(p, m_home.resolve(src.relativize(p).toString()), StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        // Each iflist line holds interface, subnet, type and mask, and each getif line holds
        // interface, subnet, scope and type. Only eth0 is in getif, which the post-check test
        // relies on for its scope.
        Files.writeString(m_home.resolve("state"), "oifcfg.iflist.1=eth0 192.168.1.0 PUBLIC 255.255.255.0\n"
            + "oifcfg.iflist.2=eth1 10.0.0.0 PRIVATE 255.0.0.0\n"
            + "oifcfg.getif.1=eth0 192.168.1.0 global PUBLIC\n");
        // The root is created empty, so no ocr.loc exists there unless a test writes one.
        System.setProperty("standin.root", Files.createDirectories(m_tmp.resolve("root")).toString());
        // a pre-check without the clusterware takes oifcfg from <CV home>/bin
        VerificationUtil.setCVHome(m_home.toString());
        // init(null) leaves ParamManager uninitialised, which the first test treats as a non-API
        // mode.
        ParamManager.init(null);
    }

    @AfterEach
    void tearDown()
    {
        for (int i = 0; i < PROPS.length; i++) {
            if (m_saved[i] == null) {
                System.clearProperty(PROPS[i]);
            } else {
                System.setProperty(PROPS[i], m_saved[i]);
            }
        }
        // Set to null rather than restored, so the next user of VerificationUtil starts without
        // this temp home.
        VerificationUtil.s_cvhome = null;
        ParamManager.init(null);
    }

    /** Also: an uninitialised ParamManager counts as a non-API mode. */
    @Test
    void preCheckMatchesAnAddressToItsNetworkOnly() throws Exception
    {
        List<OIFCFGResult> nets = VerificationUtil.getIPNetworks("localhost", InetAddress.getByName("10.1.2.3"), true);
        assertEquals(1, nets.size());
        assertEquals("eth1", nets.get(0).getInterfaceName());
        assertEquals("PRIVATE", nets.get(0).getInterfaceType());
        assertTrue(VerificationUtil.getIPNetworks("localhost", InetAddress.getByName("172.16.5.5"), true).isEmpty());
    }

    /** With the clusterware configured: the install-config-file branch uses the home's bin; a post-check takes the mask from iflist. */
    @Test
    void postCheckTakesTheMaskFromTheInterfaceList() throws Exception
    {
        // Placed at etc/oracle under the standin.root directory from setUp, this makes the
        // clusterware look configured.
        Path ocrLoc = Files.createDirectories(m_tmp.resolve("root/etc/oracle")).resolve("ocr.loc");
        Files.writeString(ocrLoc, "ocrconfig_loc=/dev/null\nlocal_only=FALSE\n");
        Path inv = Files.createDirectories(m_tmp.resolve("inv/ContentsXML"));
        // The inventory lists the copied home as a CRS home on localhost. oraInst.loc points at
        // the directory holding ContentsXML and is found through oracle.installer.invPtrLoc.
        Files.writeString(inv.resolve("inventory.xml"), "<INVENTORY><HOME_LIST><HOME NAME=\"grid\" LOC=\""
            + m_home + "\" CRS=\"true\"><NODE_LIST><NODE NAME=\"localhost\"/></NODE_LIST></HOME></HOME_LIST></INVENTORY>");
        Path ptr = Files.writeString(m_tmp.resolve("oraInst.loc"), "inventory_loc=" + inv.getParent() + "\n");
        System.setProperty("oracle.installer.invPtrLoc", ptr.toString());
        Path rsp = Files.writeString(m_tmp.resolve("install.rsp"), "");
        // The response file is empty; only the presence of -installconfigfile in a CLI pre crsinst
        // stage matters for the location asserted next.
        ParamManager.init(ParamManager.OperationMode.MODE_CLI, "stage", "-pre", "crsinst", "-installconfigfile", rsp.toString());

        assertEquals(m_home.resolve("bin").toString(),
                     VerificationUtil.getOIFCFGInfo("localhost", true).getOIFCFGLocation());
        List<OIFCFGResult> nets = VerificationUtil.getIPNetworks("localhost", InetAddress.getByName("192.168.1.23"), false);
        assertEquals(1, nets.size());
        assertEquals("global", nets.get(0).getNodeScope());
        assertEquals("255.255.255.0", nets.get(0).getSubnetMask().getHostAddress());
    }

    @Test
    void maskOfAnotherLengthIsAnError() throws Exception
    {
        // Replaces the state with a single IPv6 network, so a 4-byte IPv4 address meets a 16-byte
        // mask and an exception is thrown instead of an empty list.
        Files.writeString(m_home.resolve("state"), "oifcfg.iflist.1=eth2 fe80:: PUBLIC ffff:ffff:ffff:ffff::\n");
        InstallException e = assertThrows(InstallException.class,
            () -> VerificationUtil.getIPNetworks("localhost", InetAddress.getByName("192.168.1.23"), true));
        // InetAddress prints IPv6 in expanded form, so ffff:ffff:ffff:ffff:: appears as
        // ffff:ffff:ffff:ffff:0:0:0:0.
        assertEquals("PRCI-1001 : The IP address 192.168.1.23 and the subnet mask ffff:ffff:ffff:ffff:0:0:0:0"
                     + " are not of the same length.", e.getMessage());
    }
}
