/*
 * A checked exception carrying only a message. ParamManager.getInstance throws it while init has
 * not set an instance.
 */
package oracle.ops.verification.framework.param;

/**
 * Thrown when ParamManager is asked for before the command-line words were given to it.
 */
public class UninitializedParamManagerException extends Exception {

    /** @param msg what was asked for */
    public UninitializedParamManagerException(String msg) {
        super(msg);
    }
}
