/*
 * Checks the message texts that VerificationUtil takes from its Prvf and Prvg bundles in two ways:
 * by formatting a few known messages, and by scanning VerificationUtil's source for every id it
 * passes. everyIdUsedHasATextInItsFacility builds id lists with ids and hands each list to
 * assertHaveTexts, which looks each id up and fails on the fallback text. The source path is
 * relative, so the test must run from the project root.
 */
package oracle.ops.verification.framework.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ops.mgmt.nls.MessageBundle;
import org.junit.jupiter.api.Test;

/**
 * The Prvf and Prvg texts the class uses, through VerificationUtil.getMessageBundle.
 */
class VerificationUtilMessagesTest
{
    @Test
    void messageComesBackFilledWithItsIdPrefix()
    {
        MessageBundle prvf = VerificationUtil.getMessageBundle("Prvf");
        MessageBundle prvg = VerificationUtil.getMessageBundle("Prvg");
        // With true as the second argument the text is prefixed with the upper-cased facility and
        // the id; with false, as in the Prvg case below, only the bare filled-in text comes back.
        assertEquals("PRVF-7709 : Could not copy fixup file /f/a to /w/a on node n1.",
                     prvf.getMessage("7709", true, new String[] {"/f/a", "/w/a", "n1"}));
        assertEquals("No writable existing part of path /u01 was found on node n2.",
                     prvg.getMessage("7051", false, new String[] {"/u01", "n2"}));
        // No argument array is passed because this message has no placeholders to fill.
        assertEquals("PRVF-9003 : The clusterware node list tool was not found.",
                     prvf.getMessage("9003", true));
    }

    /** Every id the class passes with each bundle has a text there (a missing one comes back as "FACILITY-id"). */
    @Test
    void everyIdUsedHasATextInItsFacility() throws Exception
    {
        String src = Files.readString(Path.of(
            "src/main/java/oracle/ops/verification/framework/util/VerificationUtil.java"));
        // Only ids written as string literals directly in these calls are matched; ids passed to
        // new ErrorDescription are counted with Prvf.
        List<String> prvf = ids(src, "s_msgBundle\\s*\\.\\s*getMessage\\s*\\(\\s*\"(\\d+)\"");
        prvf.addAll(ids(src, "new\\s+ErrorDescription\\s*\\(\\s*\"(\\d+)\""));
        List<String> prvg = ids(src, "s_gMsgBundle\\s*\\.\\s*getMessage\\s*\\(\\s*\"(\\d+)\"");
        // These ids are added by hand because their calls do not go through s_gMsgBundle, so the
        // pattern above cannot catch them.
        prvg.addAll(List.of("5741", "7050", "7051")); // theMB and the local Prvg bundle
        // Guards against the patterns matching nothing, for example after a field rename in the
        // source, which would let the loops below pass on empty lists.
        assertTrue(prvf.size() > 100 && prvg.size() > 8, "scan found too few ids");
        assertHaveTexts("Prvf", prvf);
        assertHaveTexts("Prvg", prvg);
    }

    private static List<String> ids(String src, String regex)
    {
        List<String> ids = new ArrayList<>();
        // Each find resumes after the previous match, so an id used twice is added twice;
        // duplicates only cost a repeated lookup.
        Matcher m = Pattern.compile(regex).matcher(src);
        while (m.find()) {
            ids.add(m.group(1));
        }
        return ids;
    }

    private static void assertHaveTexts(String facility, List<String> ids)
    {
        MessageBundle bundle = VerificationUtil.getMessageBundle(facility);
        for (String id : ids) {
            // A missing id comes back as the upper-cased facility, a dash and the id, e.g.
            // "PRVF-7709", so equality with that string means the bundle has no text.
            assertNotEquals(facility.toUpperCase() + "-" + id, bundle.getMessage(id, false),
                            facility + " has no text for " + id);
        }
    }
}
