/*
 * Resolves a named setting through one eagerly built shared instance. The JVM system property of
 * that name comes first. The process environment is consulted only when the property is unset and
 * the caller passes true.
 */
package oracle.ops.verification.framework.util;

/**
 * Reads the framework's configured values: a value configured for this run (a system property of
 * that name), else, if asked, the environment variable of that name.
 */
public class ConfigUtil {

    private static final ConfigUtil s_instance = new ConfigUtil();

    private ConfigUtil() {
    }

    /**
     * @return the one ConfigUtil
     */
    public static ConfigUtil getInstance() {
        return s_instance;
    }

    /**
     * @param var name of the variable, e.g. "CV_NODE_ALL"
     * @param bFBToEnv true to fall back to the environment variable of the same name
     * @return the configured value, or null if the variable is not configured
     */
    public String getConfiguredValue(String var, boolean bFBToEnv) {
        String value = System.getProperty(var);
        // An empty property value is not null, so it counts as set and stops the environment
        // fallback. With bFBToEnv false, an unset property gives null.
        if (value == null && bFBToEnv) {
            value = System.getenv(var);
        }
        return value;
    }
}
