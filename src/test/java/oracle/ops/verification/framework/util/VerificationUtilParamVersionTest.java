/*
 * Tests how VerificationUtil builds the node list from ParamManager's parsed command line, how it
 * compares and parses version strings, and how setupTracing turns on a trace file under the CV
 * home. ParamManager is static, so every test that calls init relies on the @AfterEach to
 * uninitialise it again. The tracing tests save and restore the CV home and, in finally blocks,
 * clear the TRACING properties and reset Trace, so later tests run with tracing off.
 */
package oracle.ops.verification.framework.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.param.ParamManager;
import oracle.ops.verification.framework.param.ParamManager.OperationMode;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The node list from the command line, version comparisons and setupTracing.
 */
class VerificationUtilParamVersionTest
{
    @AfterEach
    void uninitialiseParamManager()
    {
        ParamManager.init(null);
    }

    @Test
    void nodelistIsTheDashNListShortenedWithoutDuplicates() throws Exception
    {
        // a.x is cut at its first dot, so a.x,b,a reduces to a and b; the order is not asserted,
        // hence the sort.
        ParamManager.init(OperationMode.MODE_CLI, "comp", "nodecon", "-n", "a.x,b,a");
        String[] nodes = VerificationUtil.getNodelist();
        Arrays.sort(nodes);
        assertArrayEquals(new String[] {"a", "b"}, nodes);
    }

    @Test
    void nodelistWithoutDashNIsTheLocalHost() throws Exception
    {
        ParamManager.init(OperationMode.MODE_CLI, "comp", "nodecon");
        // Without -n the only node is the local host's name up to its first dot.
        String host = InetAddress.getLocalHost().getHostName().split("\\.")[0];
        assertArrayEquals(new String[] {host}, VerificationUtil.getNodelist());
    }

    @Test
    void nodelistBeforeParsingIsNotFound()
    {
        // ParamManager is uninitialised here, so no node list exists and getNodelist throws
        // instead of returning the local host.
        assertThrows(NodelistNotFoundException.class, VerificationUtil::getNodelist);
    }

    @Test
    void versionsCompareNumericallyPartByPart()
    {
        // Parts compare as numbers, so 11.10 is after 11.9 although "10" sorts before "9" as text;
        // the third argument is the separator, "-" in the second case.
        assertTrue(VerificationUtil.compareVersions("11.10", "11.9", ".") > 0);
        assertTrue(VerificationUtil.compareVersions("11-2-0-3", "11-2-0-2", "-") > 0);
        // 11.1.0.7.0 is before release 11 minor 2, while 11.2.0.3.0 is not before 11.2.
        assertTrue(VerificationUtil.isVersionPre("11.1.0.7.0", 11, 2));
        assertFalse(VerificationUtil.isVersionPre("11.2.0.3.0", "11.2"));
        assertTrue(VerificationUtil.isVersionPost("11.2", "11.2.0"));
        assertFalse(VerificationUtil.isVersionPost("9.2.0.8", "10"));
    }

    @Test
    void versionObjectIsParsedClampedOrMappedByPrefix() throws Exception
    {
        // A four-part version is printed with a fifth part 0.
        assertEquals("10.2.0.4.0", VerificationUtil.getVersionObject("10.2.0.4").toString());
        // 12.1.0.2.0 yields the same text as a default Version, as the test name says, by
        // clamping.
        assertEquals(new Version().toString(), VerificationUtil.getVersionObject("12.1.0.2.0").toString());
        // Text after the version is tolerated, and this string maps by prefix to 11.2.0.1.0 rather
        // than to its own numbers.
        assertEquals("11.2.0.1.0", VerificationUtil.getVersionObject("11.2.0.2.0 beta").toString());
        // An unparsable string gives null, whereas a null string throws ConfigurationException.
        assertNull(VerificationUtil.getVersionObject("abc"));
        assertThrows(ConfigurationException.class, () -> VerificationUtil.getVersionObject(null));
    }

    @Test
    void setupTracingWritesToTheTraceFileUnderTheHome(@TempDir Path home) throws Exception
    {
        String cvHomeBefore = VerificationUtil.getCVHome();
        Path traceFile = home.resolve("cv/log/cvutrace.log");
        try {
            VerificationUtil.setCVHome(home.toString());
            System.setProperty("TRACING.LEVEL", "2");

            // With these arguments setupTracing leaves tracing off and creates no file, so the
            // later file content can only come from the one-argument call.
            VerificationUtil.setupTracing(true, 7);
            assertFalse(Trace.isTraceEnabled());
            assertFalse(Files.exists(traceFile));

            // The one-argument call enables tracing at TRACING.LEVEL 2 into cv/log/cvutrace.log
            // under the CV home; getNodelist then traces each node it finds.
            VerificationUtil.setupTracing(true);
            ParamManager.init(OperationMode.MODE_CLI, "-n", "n1");
            VerificationUtil.getNodelist();
            String text = Files.readString(traceFile);
            assertTrue(text.contains("tracing is on at level 2 to file " + traceFile), text);
            assertTrue(text.contains("==Node 0 is:n1"), text);
        } finally {
            // Trace settings are static, so they are reset one by one to tracing off at level 1;
            // otherwise later tests would keep writing to this temp home, which JUnit deletes.
            Trace.configure(false, true, true, true, null, true, true);
            Trace.traceEnabled(false);
            Trace.setTraceLevel(1);
            Trace.setTraceProcessOption(false);
            Trace.setTraceFilePerm(null);
            System.clearProperty("TRACING.LEVEL");
            System.clearProperty("TRACING.ENABLED");
            VerificationUtil.setCVHome(cvHomeBefore);
        }
    }

    @Test
    void tracingDisabledByPropertyWritesNoFile(@TempDir Path home)
    {
        String cvHomeBefore = VerificationUtil.getCVHome();
        try {
            VerificationUtil.setCVHome(home.toString());
            // TRACING.ENABLED=false wins over the true passed to setupTracing: no tracing and no
            // file.
            System.setProperty("TRACING.ENABLED", "false");
            VerificationUtil.setupTracing(true);
            assertFalse(Trace.isTraceEnabled());
            assertFalse(Files.exists(home.resolve("cv/log/cvutrace.log")));
        } finally {
            System.clearProperty("TRACING.ENABLED");
            VerificationUtil.setCVHome(cvHomeBefore);
        }
    }
}
