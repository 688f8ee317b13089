// Stand-in for an outside library (cluster management): the home of the locally running CSS could not be found.
package oracle.ops.mgmt.cluster;

/** The home of the locally running CSS could not be found. */
public class LocalCSSException extends Exception {
    /** @param msg what went wrong */
    public LocalCSSException(String msg) {
        super(msg);
    }
}
