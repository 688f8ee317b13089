// Stand-in for an outside library (cluster management): configuration data, such as a version string, that cannot be used.
package oracle.ops.mgmt.database;

/** Configuration data could not be read or understood. */
public class ConfigurationException extends Exception {
    /** @param msg what was wrong */
    public ConfigurationException(String msg) {
        super(msg);
    }
}
