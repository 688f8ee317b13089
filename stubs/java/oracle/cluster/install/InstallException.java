// Stand-in for an outside library (cluster management): a failed query of the installed or configured clusterware.
package oracle.cluster.install;

import oracle.ops.mgmt.nls.MessageBundle;

/** The installed or configured clusterware could not be queried. */
public class InstallException extends Exception {
    /** @param msg what failed */
    public InstallException(String msg) {
        super(msg);
    }

    /** @param cause the failure behind this one */
    public InstallException(Exception cause) {
        super(cause.getMessage(), cause);
    }

    /** @param msgId PrCi message id @param args the message's arguments */
    public InstallException(String msgId, Object[] args) {
        super(MessageBundle.getMessageBundle("PrCi").getMessage(msgId, true, args));
    }
}
