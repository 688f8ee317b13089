// Stand-in for an outside library (cluster management): a clusterware release number of five dotted parts.
package oracle.ops.mgmt.cluster;

import java.util.Arrays;
import java.util.stream.Collectors;

import oracle.ops.mgmt.database.ConfigurationException;

/**
 * A release such as 11.2.0.3.0. Missing trailing parts are 0.
 */
public class Version {

    private static final int PARTS = 5;

    private final int[] m_parts;

    /** The release of this library, 11.2.0.3.0. */
    public Version() {
        this(11, 2, 0, 3, 0);
    }

    private Version(int... parts) {
        m_parts = Arrays.copyOf(parts, PARTS);
    }

    /**
     * Parses a dotted release of one to five numeric parts, e.g. "11.2.0.3.0" or "10.2".
     *
     * @throws ConfigurationException for null or for text that is not such a release
     */
    public static Version getVersion(String version) throws ConfigurationException {
        if (version == null) {
            throw new ConfigurationException("No version string given");
        }
        String[] words = version.trim().split("\\.", -1);
        if (words.length > PARTS) {
            throw new ConfigurationException("Version has more than " + PARTS + " parts: " + version);
        }
        int[] parts = new int[words.length];
        for (int i = 0; i < words.length; i++) {
            if (!words[i].matches("\\d{1,9}")) {
                throw new ConfigurationException("Version is not dotted numbers: " + version);
            }
            parts[i] = Integer.parseInt(words[i]);
        }
        return new Version(parts);
    }

    /** @return release 9.2.0.0.0 */
    public static Version get92Version() {
        return new Version(9, 2);
    }

    /** @return release 10.1.0.0.0 */
    public static Version get101Version() {
        return new Version(10, 1);
    }

    /** @return release 10.2.0.0.0 */
    public static Version get102Version() {
        return new Version(10, 2);
    }

    /** @return release 11.1.0.0.0 */
    public static Version get111Version() {
        return new Version(11, 1);
    }

    /** @return release 11.2.0.1.0 */
    public static Version get11201Version() {
        return new Version(11, 2, 0, 1);
    }

    /** @return true when the release is older than 10 */
    public static boolean isPre10i(Version version) {
        return version.m_parts[0] < 10;
    }

    /** @return the first four parts, dotted, e.g. "11.2.0.3" */
    public String toString4() {
        return join(4);
    }

    /** @return all five parts, dotted, e.g. "11.2.0.3.0" */
    @Override
    public String toString() {
        return join(PARTS);
    }

    private String join(int count) {
        return Arrays.stream(m_parts, 0, count).mapToObj(Integer::toString).collect(Collectors.joining("."));
    }
}
