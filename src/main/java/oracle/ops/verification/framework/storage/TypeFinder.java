/*
 * Runs df -PT for the path on one node through GlobalExecution.runExe and reads the device and
 * type from the second output line. Every failure becomes a StorageException.
 */
package oracle.ops.verification.framework.storage;

import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Finds the storage that holds a path on a node, from that node's file system table (df).
 */
public class TypeFinder
{
    /** Creates the finder. */
    public TypeFinder()
    {
    }

    /**
     * Returns the device and file system type holding {@code path} on {@code node}.
     *
     * @throws StorageException when the node cannot be asked or the path is on no file system
     */
    public StorageInfo getStorageInstance(String path, String node) throws StorageException
    {
        ResultSet rs = new ResultSet();
        // The path is single-quoted and each quote inside it becomes '\'', so /a'b turns into
        // '/a'\''b' and the shell sees one word. "--" stops a path that starts with "-" from being
        // read as an option.
        String cmd = "df -PT -- '" + path.replace("'", "'\\''") + "'";
        new GlobalExecution().runExe(new String[] { node }, cmd, rs, false);
        Result result = rs.getResult(node);
        // A status other than 1 means runHelper failed and left at least one error description,
        // and this exception reads the first one.
        if (result.getStatus() != 1) {
            throw new StorageException("Could not run df on node " + node + ": "
                                       + result.getErrors().get(0).getErrorMessage());
        }
        // Element 1 holds the tagged output and element 0 the split lines, in the order runExe
        // adds them.
        String out = (String) result.getResultInfoSet().elementAt(1);
        String[] lines = (String[]) result.getResultInfoSet().elementAt(0);
        // CV_VRES carries df's exit status and must be "0". lines[0] is df's header line, so at
        // least two lines are needed.
        if (!"0".equals(VerificationUtil.fetchVerificationResult(out)) || lines.length < 2) {
            throw new StorageException("No file system holds " + path + " on node " + node + ": "
                                       + VerificationUtil.fetchError(out));
        }
        // -P keeps each file system on one line and -T puts the type in the second column; for
        // example "/dev/sda1 ext4 ..." gives fields "/dev/sda1" and "ext4".
        String[] fields = lines[1].trim().split("\\s+");
        return new StorageInfo(fields[0], fields[1]);
    }
}
