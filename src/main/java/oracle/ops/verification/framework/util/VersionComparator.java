package oracle.ops.verification.framework.util;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Compares version strings part by part, the parts split at a delimiter. A part's leading digits
 * compare as a number (a part without leading digits comes before any number), then the rest of
 * the part as text. A missing part counts as "0", so "11.2" equals "11.2.0". A null version comes
 * before any other.
 */
public class VersionComparator implements Comparator<String> {

    /** A part: its leading digits, then the rest. */
    private static final Pattern PART = Pattern.compile("(\\d*)(.*)", Pattern.DOTALL);

    private final String m_delim;

    /** @param delim the text between parts, e.g. "." */
    public VersionComparator(String delim) {
        m_delim = delim;
    }

    /** @return negative, zero or positive as version1 is older than, equal to or newer than version2 */
    @Override
    public int compare(String version1, String version2) {
        if (version1 == null || version2 == null) {
            // Nulls sort first: (null, null) gives 0, (null, "1") gives -1, ("1", null) gives 1.
            return version1 == null ? (version2 == null ? 0 : -1) : 1;
        }
        // Pattern.quote makes the delimiter literal, so "." does not match every character. split
        // drops trailing empty parts, so "11.2." splits like "11.2".
        String[] parts1 = version1.trim().split(Pattern.quote(m_delim));
        String[] parts2 = version2.trim().split(Pattern.quote(m_delim));
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            int c = comparePart(i < parts1.length ? parts1[i].trim() : "0",
                                i < parts2.length ? parts2[i].trim() : "0");
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int comparePart(String a, String b) {
        Matcher ma = PART.matcher(a);
        Matcher mb = PART.matcher(b);
        // (\d*)(.*) with DOTALL matches every string, so matches() always succeeds; it must still
        // run before group() can be read.
        ma.matches();
        mb.matches();
        int c = compareNumbers(ma.group(1), mb.group(1));
        // The suffix decides only when the numbers tie. "3a" against "3b" is negative; "3" against
        // "3a" is negative, since "" precedes "a".
        return c != 0 ? c : ma.group(2).compareTo(mb.group(2));
    }

    /** Compares digit strings of any length; no digits at all ranks below every number. */
    private static int compareNumbers(String a, String b) {
        if (a.isEmpty() || b.isEmpty()) {
            // A part with digits outranks one without: "" against "5" gives -1. Two empty digit
            // runs give 0, and the suffixes decide, e.g. "beta" against "rc".
            return Boolean.compare(!a.isEmpty(), !b.isEmpty());
        }
        // Leading zeros are stripped, but the lookahead keeps the final digit, so "007" becomes
        // "7" and "000" becomes "0", never empty.
        String x = a.replaceFirst("^0+(?=.)", "");
        String y = b.replaceFirst("^0+(?=.)", "");
        // With the zeros gone, more digits means a bigger number; equal lengths compare digit by
        // digit as text. "12" against "9" is positive by length, "12" against "13" negative by
        // text, with no overflow for long digit runs.
        return x.length() != y.length() ? Integer.compare(x.length(), y.length()) : x.compareTo(y);
    }
}
