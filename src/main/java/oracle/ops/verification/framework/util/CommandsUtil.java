/*
 * Returns one fixed absolute path for grep; nothing on the host is searched or checked.
 */
package oracle.ops.verification.framework.util;

/**
 * Paths of the system commands that the framework runs on the nodes.
 */
public class CommandsUtil {

    /**
     * @return the grep command of this platform
     */
    public String getGrep() {
        return "/bin/grep";
    }
}
