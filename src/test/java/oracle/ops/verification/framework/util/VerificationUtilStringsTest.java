/*
 * Checks VerificationUtil's helpers that need no cluster: host names, joining and splitting
 * strings, formatting numbers, pulling text out of tagged helper output, and converting storage
 * units, each by a fixed input and its expected output. taggedOutput alone runs a process: it
 * starts the shell script cvhome/cv/remenv/exectask with sh from the working directory and feeds
 * that script's real output to the fetch methods. It therefore needs a POSIX shell and the cvhome
 * tree. The test methods share no state.
 */
package oracle.ops.verification.framework.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import oracle.cluster.verification.StorageUnit;
import oracle.ops.verification.framework.VerificationConstants;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Host names, strings and lists, tagged helper output and sizes.
 */
class VerificationUtilStringsTest
{
    /** Names are cut at the first dot or lower-cased; two names of this machine are one host. */
    @Test
    void hostNames() throws Exception
    {
        String local = VerificationUtil.getLocalHost();
        // The expected name is the resolver's host name cut at the first dot; split takes a regex,
        // so the dot is escaped.
        assertEquals(java.net.InetAddress.getLocalHost().getHostName().split("\\.")[0], local);
        // getShortHostname keeps the case, while getNodeName lower-cases without cutting.
        assertEquals("Node1", VerificationUtil.getShortHostname("Node1.example.com"));
        assertEquals("node1", VerificationUtil.getNodeName("Node1"));
        assertTrue(VerificationUtil.sameHost("localhost", local));
        assertFalse(VerificationUtil.sameHost("localhost", "nosuchnode9.invalid"));
    }

    /** Joining, splitting (empty tokens dropped), differences, result maps. */
    @Test
    void stringsAndLists()
    {
        assertArrayEquals(new String[] {"a", "b", "c"}, VerificationUtil.getTokensAsArray("::a::b::::c", "::"));
        // A trailing separator adds nothing: "n1,,n2," gives two entries, and string2strArr of ""
        // gives an empty array rather than one empty string.
        assertEquals(Arrays.asList("n1", "n2"), VerificationUtil.getTokens("n1,,n2,", ","));
        assertArrayEquals(new String[] {"a", "b"}, VerificationUtil.string2strArr(",a,,b,"));
        assertArrayEquals(new String[0], VerificationUtil.string2strArr(""));

        // strArr2List puts the separator only between items and gives "" for null, while
        // strArr2String with a separator puts one after every item, so "a,b," ends in a comma; a
        // null Vector element is joined as the text "null".
        assertEquals("a,b", VerificationUtil.strArr2List(new String[] {"a", "b"}));
        assertEquals("a b", VerificationUtil.strArr2List(new String[] {"a", "b"}, " "));
        assertEquals("", VerificationUtil.strArr2List(null));
        assertEquals("ab", VerificationUtil.strArr2String(new String[] {"a", "b"}));
        assertEquals("a,b,", VerificationUtil.strArr2String(new String[] {"a", "b"}, ","));
        assertEquals("x,null", VerificationUtil.strVect2List(new Vector<String>(Arrays.asList("x", null))));
        assertEquals("x;y", VerificationUtil.strList2List(List.of("x", "y"), ";"));
        assertEquals("", VerificationUtil.strCollection2String(null));

        // Every occurrence of an item in the second array is removed and the order kept; the
        // comparison is case-sensitive, so "N1" survives "n1".
        assertArrayEquals(new String[] {"a", "c"},
                VerificationUtil.diffStringArr(new String[] {"a", "b", "c", "b"}, new String[] {"b"}));
        assertArrayEquals(new String[] {"N1"}, VerificationUtil.diffStringArr(new String[] {"N1"}, new String[] {"n1"}));

        Hashtable<Object, Vector<Object>> map = new Hashtable<Object, Vector<Object>>();
        // Values for one key are appended to its Vector in call order.
        VerificationUtil.updateResultMap(map, "k", "v1");
        VerificationUtil.updateResultMap(map, "k", "v2");
        assertEquals(Arrays.asList("v1", "v2"), map.get("k"));

        assertFalse(VerificationUtil.isStringGood(" "));
        assertTrue(VerificationUtil.isStringGood("x"));
        // The result is always a Double, even for "42"; parseObjectToString drops a ".0", writes
        // 1.0E10 as plain digits, gives "0.1" for the float 0.1f rather than the widened double
        // 0.10000000149011612, and passes null through.
        assertEquals(42.0, VerificationUtil.parseStringToNumber("42"));
        assertEquals(4.5, VerificationUtil.parseStringToNumber("4.5"));
        assertEquals("3", VerificationUtil.parseObjectToString(3.0));
        assertEquals("10000000000", VerificationUtil.parseObjectToString(1.0E10));
        assertEquals("0.1", VerificationUtil.parseObjectToString(0.1f));
        assertEquals("42", VerificationUtil.parseObjectToString(42L));
        assertNull(VerificationUtil.parseObjectToString(null));

        // The text between the first #TAG# pair is returned, and when several pairs occur the last
        // value wins ("v2"); no tag, or bare # signs, gives "" rather than null.
        assertEquals("/u01/grid", VerificationUtil.tagHashFilter("a#CRS_HOME#/u01/grid#CRS_HOME#b", "CRS_HOME"));
        assertEquals("v2", VerificationUtil.tagHashFilter("TAG#v1#TAG#TAG#v2#TAG", "TAG"));
        assertEquals("", VerificationUtil.tagHashFilter("no tags", "TAG"));
        assertEquals("", VerificationUtil.tagHashFilter("x#y#z", "TAG"));

        Exception e = new Exception("A", new IllegalStateException("B"));
        // The exception's message and its cause's message are joined with LSEP.
        assertEquals("A" + VerificationConstants.LSEP + "B", VerificationUtil.getCompleteMessage(e));
    }

    /** The text between the tags of the remote helper's real output. */
    @Test
    void taggedOutput(@TempDir Path dir) throws Exception
    {
        Path cssd = Files.writeString(dir.resolve("init.cssd"), "ORACLE_USER=grid\nORA_CRS_HOME=/u01/grid\n");
        // -runexe runs the given command; the grep picks only the ORA_CRS_HOME line of the two
        // written above.
        String out = exectask("-runexe", "grep ORA_CRS_HOME= " + cssd);
        assertEquals("ORA_CRS_HOME=/u01/grid", VerificationUtil.fetchVerificationValue(out));
        assertEquals("0", VerificationUtil.fetchVerificationResult(out));
        assertTrue(VerificationUtil.fetchVerificationStatus(out));
        assertTrue(VerificationUtil.fetchExecResult(out));
        assertEquals("grep ORA_CRS_HOME= " + cssd, VerificationUtil.fetchCommandValue(out));
        assertEquals("", VerificationUtil.fetchError(out));
        assertTrue(VerificationUtil.fetchLog(out).endsWith("exectask -runexe done"));
        assertTrue(VerificationUtil.fetchTrace(out).endsWith("with: grep ORA_CRS_HOME= " + cssd));
        assertTrue(VerificationUtil.fetchProgressText(out).startsWith("exectask -runexe on "));
        // With the leading "exectask" argument the same "0" is expected, and a tag pair that is
        // absent gives null, unlike tagHashFilter's "".
        assertEquals("0", VerificationUtil.fetchTextByTags(out, "<CV_VRES>", "</CV_VRES>"));
        assertEquals("0", VerificationUtil.fetchTextByTags(out, "exectask", "<CV_VRES>", "</CV_VRES>"));
        assertNull(VerificationUtil.fetchTextByTags(out, "<CV_NONE>", "</CV_NONE>"));

        // grep exits with 2 when it cannot read a file, and that code is expected as the result,
        // with the error text naming the file.
        String missing = exectask("-runexe", "grep ORA_CRS_HOME= " + dir.resolve("absent"));
        assertFalse(VerificationUtil.fetchVerificationStatus(missing));
        assertEquals("2", VerificationUtil.fetchVerificationResult(missing));
        assertTrue(VerificationUtil.fetchError(missing).contains("absent"));
        assertFalse(VerificationUtil.fetchExecResult(exectask("-nosuchverb")));

        // Only the <CV_VAL> lines of the -fileinfo output are kept, joined without newlines, so
        // fetchTextByTagsRepeat must find each tag pair inside one string: the existing file's
        // record starts with "0 " and the absent file's with "1 ".
        StringBuilder vals = new StringBuilder();
        for (String line : exectask("-fileinfo", cssd.toString(), dir.resolve("absent").toString()).split("\n")) {
            if (line.startsWith("<CV_VAL>")) {
                vals.append(line);
            }
        }
        String[] records = VerificationUtil.fetchTextByTagsRepeat(vals.toString(), "<CV_VAL>", "</CV_VAL>");
        assertEquals(2, records.length);
        assertTrue(records[0].startsWith("0 "));
        assertTrue(records[1].startsWith("1 "));
    }

    private static String exectask(String... args) throws Exception
    {
        // The script path is relative to the working directory; stderr is merged into stdout so
        // error text reaches the fetch methods, and all output is read before waitFor so a full
        // pipe cannot stall the script, whose exit code is ignored.
        List<String> cmd = new ArrayList<String>(List.of("sh", "cvhome/cv/remenv/exectask"));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        return out;
    }

    /** Conversions between the storage units, both directions. */
    @Test
    void sizes()
    {
        // Units step by 1024: 2 MBYTE = 2 × 1024² = 2097152, 3 TBYTE = 3 × 1024⁴ = 3298534883328,
        // and the double overload keeps fractions, 1.5 GBYTE = 1610612736.0.
        assertEquals(7L, VerificationUtil.sizeInBytes(7L, StorageUnit.BYTE));
        assertEquals(2097152L, VerificationUtil.sizeInBytes(2L, StorageUnit.MBYTE));
        assertEquals(3298534883328L, VerificationUtil.sizeInBytes(3L, StorageUnit.TBYTE));
        assertEquals(1610612736.0, VerificationUtil.sizeInBytes(1.5, StorageUnit.GBYTE));
        assertEquals(1536.0, VerificationUtil.sizeInBytes(1.5, StorageUnit.KBYTE));
        // The reverse divides by the same powers: 5368709120 / 1024³ = 5.0 and 1536 / 1024 = 1.5.
        assertEquals(5.0, VerificationUtil.sizeInSpecificUnit(5368709120L, StorageUnit.GBYTE));
        assertEquals(1.5, VerificationUtil.sizeInSpecificUnit(1536L, StorageUnit.KBYTE));
        assertEquals(2.0, VerificationUtil.sizeInSpecificUnit(2097152L, StorageUnit.MBYTE));
        assertEquals(3.0, VerificationUtil.sizeInSpecificUnit(3298534883328L, StorageUnit.TBYTE));
        assertEquals(7.0, VerificationUtil.sizeInSpecificUnit(7L, StorageUnit.BYTE));
    }
}
