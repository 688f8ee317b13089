// Stand-in for an outside library (cluster management): small host and file helpers.
package oracle.ops.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.CodeSource;

/** Host name, key=value file and environment helpers. */
public class Utils {
    /**
     * The value of a key in a file of key=value lines (the first line with that key).
     * @param trim whether blanks around key and value are dropped
     * @return the value, or null when the key is absent
     * @throws FileNotFoundException the file does not exist
     * @throws IOException the file cannot be read
     */
    public static String getPropertyValue(String file, String key, boolean trim)
            throws IOException {
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = in.readLine()) != null) {
                int eq = line.indexOf('=');
                if (eq < 0) {
                    continue;
                }
                String k = line.substring(0, eq);
                String v = line.substring(eq + 1);
                if ((trim ? k.trim() : k).equals(key)) {
                    return trim ? v.trim() : v;
                }
            }
        }
        return null;
    }

    /** @return this machine's host name up to the first dot */
    public static String getLocalHost() throws UnknownHostException {
        String name = InetAddress.getLocalHost().getHostName();
        int dot = name.indexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** @return true when the library runs from a build tree (a class folder) rather than a jar */
    public static boolean isDevelopmentEnv() {
        CodeSource src = Utils.class.getProtectionDomain().getCodeSource();
        return src != null && src.getLocation() != null
            && src.getLocation().getPath().endsWith("/");
    }
}
