// Stand-in for an outside library (cluster management): the verification resource could not be read.
package oracle.cluster.cvu;

/** The cluster verification resource could not be read. */
public class CVUException extends Exception {
    /** @param msg what failed */
    public CVUException(String msg) {
        super(msg);
    }
}
