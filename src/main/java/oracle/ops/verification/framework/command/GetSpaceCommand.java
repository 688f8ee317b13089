/*
 * Runs the framework helper on one node with "-freespace <path>" through GlobalExecution, copies
 * the helper's trace lines into this command's trace, and parses the helper's reply. A result code
 * of "0" with a value sets the output to that value as a Long and returns true. Anything else sets
 * an error and returns false: from the helper's reply if there was one, otherwise from the first
 * error recorded on the scratch Result.
 */
package oracle.ops.verification.framework.command;

import oracle.ops.mgmt.command.Command;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Gets the free space, in bytes, of the file system that holds a path on a node, through the
 * remote helper. Its output is a Long.
 */
public class GetSpaceCommand extends Command
{
    private final String m_path;
    /**
     * The storage name and type appear only in the trace; they do not affect the helper call.
     */
    private final String m_storageName;
    private final String m_storageType;

    /** Creates the command for {@code path} on {@code node}, held by the given storage. */
    public GetSpaceCommand(String node, String path, String storageName, String storageType)
    {
        super(node);
        m_path = path;
        m_storageName = storageName;
        m_storageType = storageType;
    }

    public boolean execute()
    {
        addTrace("Getting free space of " + m_path + " on " + m_storageName + " ("
                 + m_storageType + ") on node " + getNode());
        // A scratch Result for this node that collects runHelper's trace lines and errors; it is
        // not kept after execute returns.
        Result result = new Result(getNode());
        String out = new GlobalExecution().runHelper(getNode(), result, false, "-freespace", m_path);
        for (String line : result.getTraceInfoSet()) {
            addTrace(line);
        }
        // A null reply from runHelper skips parsing entirely and goes to the error branch.
        String bytes = out == null ? null : VerificationUtil.fetchVerificationValue(out);
        if (out != null && "0".equals(VerificationUtil.fetchVerificationResult(out)) && bytes != null) {
            // trim drops surrounding whitespace from the value; a value that is not a whole number
            // throws NumberFormatException out of execute.
            setOutput(Long.valueOf(bytes.trim()));
            addTrace("Free space of " + m_path + " on node " + getNode() + ": " + bytes + " bytes");
            return true;
        }
        // With a reply, the helper's own error text is used; without one, the first error
        // runHelper recorded on result supplies the message.
        setError(out != null ? VerificationUtil.fetchError(out)
                 : ((ErrorDescription) result.getErrors().get(0)).getErrorMessage());
        return false;
    }
}
