/*
 * A checked exception carrying only a message. ASMDiskGroupsUtil.checkASMRunning throws it when no
 * home is found or when some node's ASM state is unknown.
 */
package oracle.ops.verification.framework.util;

/**
 * Thrown when it cannot be found out on which nodes the storage manager instance runs.
 */
public class ASMDiskGroupsUtilException extends Exception
{
    /**
     * Creates the exception with a message text.
     */
    public ASMDiskGroupsUtilException(String message)
    {
        super(message);
    }
}
