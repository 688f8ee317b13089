/*
 * A holder of stage words. ParamManager.checkArgStage compares the first command-line word with
 * STR_STAGE.
 */
package oracle.ops.verification.framework.param;

/**
 * Command-line words that name a verification's stage.
 */
public final class CLSyntax {

    /** The word that starts a stage verification. */
    public static final String STR_STAGE = "stage";
    /** The word for checks after a stage. */
    public static final String STR_POST = "-post";
    /** The clusterware install stage. */
    public static final String STR_CRSINST = "crsinst";
    /** The database install stage. */
    public static final String STR_DBINST = "dbinst";

    /**
     * The private constructor prevents instances.
     */
    private CLSyntax() {
    }
}
