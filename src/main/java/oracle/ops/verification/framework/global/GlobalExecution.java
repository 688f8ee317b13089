/*
 * Each per-node request is sent through runHelper. runHelper picks the staged or home copy of the
 * helper, runs it with sh on the node, records the helper's trace text and turns a failed run into
 * status 2 with a reason. The public methods loop over the nodes and give each node a fresh
 * Result. They read the tagged output (CV_VAL, CV_VRES) either through value or with their own
 * parsing, then add the Result to the caller's ResultSet. Only getExectaskVer copies files into
 * the work area; the other methods fall back to the home copy when no staged copy exists. fail
 * sets a status and appends one error description.
 */
package oracle.ops.verification.framework.global;

import java.io.File;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.util.FileInfo;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Runs the framework's remote helper (exectask) on nodes, through
 * NativeSystem.runRemoteExecCmd, and puts one Result per node, keyed by the node name as given.
 * Node status: 1 = done, 2 = the helper could not be run on the node, 3 = it ran but found no
 * value. The helper is run from the staged copy in the work area (getCVUSubDirPath()) when that
 * copy is present on the node, else from the framework home (getCmdFiles4RemExec()).
 */
public class GlobalExecution
{
    /**
     * runHelper joins the helper's output lines with this separator, and values are split on it
     * again, so a split gives back the original lines.
     */
    private static final String NL = "\n";

    /** Creates the executor. */
    public GlobalExecution()
    {
    }

    /**
     * Runs {@code cmd} with sh on each node. A node that ran it gets status 1 whatever the
     * command's exit status, and the info set [String[] output lines, String tagged output]
     * (CV_VAL the output, CV_VRES the exit status). {@code flag} is accepted for the callers and
     * changes nothing. Returns false when the command ran on no node.
     */
    public boolean runExe(String[] nodes, String cmd, ResultSet rs, boolean flag)
    {
        boolean ran = false;
        for (String node : nodes) {
            Result result = new Result(node);
            // The whole command string is passed as one argument after "-runexe", so the helper
            // receives it intact.
            String out = runHelper(node, result, false, "-runexe", cmd);
            if (out != null) {
                String val = VerificationUtil.fetchVerificationValue(out);
                result.setStatus(1);
                // "".split(NL) would give a one-element array holding an empty string, so an empty
                // or missing value is turned into an empty array instead.
                result.addResultInfo(val == null || val.isEmpty() ? new String[0] : val.split(NL));
                // The tagged output is kept as info element 1 so that callers such as TypeFinder
                // can read CV_VRES themselves.
                result.addResultInfo(out);
                ran = true;
            }
            // The Result is added even when the run failed; in that case runHelper has already set
            // status 2 and the reason.
            rs.addResult(node, result);
        }
        return ran;
    }

    /**
     * Gets owner, group and octal permissions of each path on each node. A node that answered
     * gets status 1 and, as info element 0, a Hashtable from each path (as given) to its
     * FileInfo: status "0" with the attributes, or "1" with the error for a missing file.
     * Returns false when no node answered.
     */
    public boolean getFileInfo(String[] nodes, List<String> paths, ResultSet rs)
    {
        boolean ran = false;
        // The argument array is "-fileinfo" followed by each path in order; for paths [a, b] it is
        // ["-fileinfo", "a", "b"].
        String[] args = new String[paths.size() + 1];
        args[0] = "-fileinfo";
        for (int i = 0; i < paths.size(); i++) {
            args[i + 1] = paths.get(i);
        }
        for (String node : nodes) {
            Result result = new Result(node);
            String out = runHelper(node, result, false, args);
            if (out != null) {
                StringBuilder records = new StringBuilder();
                // Only lines that start with a CV_VAL tag are kept, so trace and other tagged
                // lines stay out of the records. The kept lines are concatenated and then split
                // again by the tag pair.
                for (String line : out.split(NL)) {
                    if (line.startsWith("<CV_VAL>")) {
                        records.append(line);
                    }
                }
                String[] attrs = VerificationUtil.fetchTextByTagsRepeat(records.toString(),
                                                                        "<CV_VAL>", "</CV_VAL>");
                Hashtable<String, FileInfo> table = new Hashtable<String, FileInfo>();
                // Records are matched to paths by position, so the helper must answer in the order
                // the paths were sent. The bound on paths.size() ignores any extra records.
                for (int i = 0; i < attrs.length && i < paths.size(); i++) {
                    table.put(paths.get(i), fileInfo(paths.get(i), attrs[i]));
                }
                // For example, three paths but only two records gives status 2, and the partly
                // filled table is dropped.
                if (attrs.length == paths.size()) {
                    result.setStatus(1);
                    result.addResultInfo(table);
                    ran = true;
                } else {
                    fail(result, 2, "file information incomplete on node " + node);
                }
            }
            rs.addResult(node, result);
        }
        return ran;
    }

    /**
     * Checks that the helper can be run on each node without a password: status 1 where it
     * ran. Returns true when it ran on every node.
     */
    public boolean checkUserEquiv(String[] nodes, ResultSet rs)
    {
        boolean all = true;
        for (String node : nodes) {
            Result result = new Result(node);
            // "-version" serves only as a request that can run anywhere; success is judged only by
            // runHelper returning output, and that output is not parsed.
            if (runHelper(node, result, false, "-version") != null) {
                result.setStatus(1);
            } else {
                all = false;
            }
            rs.addResult(node, result);
        }
        return all;
    }

    /**
     * Stages the remote-execution files in the work area (getCVUSubDirPath()) of each node
     * where they are missing, then asks the staged helper its version: status 1 with the
     * version String as info element 0, else status 2 with the reason. A node's earlier
     * Result in {@code rs} is replaced. Returns true when every node answered.
     */
    public boolean getExectaskVer(String[] nodes, ResultSet rs)
    {
        String dir = VerificationUtil.getCVUSubDirPath();
        String[] files = VerificationUtil.getCmdFiles4RemExec();
        // The layout is "-c", the script, "stage" as $0, the directory as $1, then the source
        // files; with two files the array has length 6.
        String[] stageArgs = new String[files.length + 4];
        stageArgs[0] = "-c";
        // The script creates the directory, then copies each file to the directory plus its base
        // name unless a regular file is already there, so existing staged copies are never
        // overwritten. Any failure exits with 1.
        stageArgs[1] = "d=$1; shift; mkdir -p \"$d\" || exit 1; "
            + "for f; do t=\"$d/${f##*/}\"; [ -f \"$t\" ] || cp \"$f\" \"$t\" || exit 1; done";
        stageArgs[2] = "stage";
        stageArgs[3] = dir;
        System.arraycopy(files, 0, stageArgs, 4, files.length);
        boolean all = true;
        for (String node : nodes) {
            Result result = new Result(node);
            NativeResult nr = new NativeResult();
            // Staging runs once per node before the version request, so the helper invoked next is
            // the copy in the work area.
            new SystemFactory().CreateSystem().runRemoteExecCmd("/bin/sh", stageArgs, null, node, nr);
            String out = null;
            if (!nr.getStatus()) {
                fail(result, 2, "could not stage " + dir + " on node " + node + ": " + nr.getOSString());
            } else {
                // stagedOnly is true here, so the reply comes from the staged copy and not from
                // the home copy.
                out = runHelper(node, result, true, "-version");
            }
            // On success value stores the version as info element 0; on failure it has already set
            // status 3 or 2.
            if (out != null && value(result, out) != null) {
                result.setStatus(1);
            } else {
                all = false;
            }
            rs.addResult(node, result);
        }
        return all;
    }

    /**
     * Gets the kernel release of each node: status 1 with the release String as info element 0;
     * status 3 when {@code expected} is not blank and the release is lower than it.
     */
    public boolean checkKernelVersion(String[] nodes, String expected, ResultSet rs)
    {
        boolean all = true;
        for (String node : nodes) {
            Result result = new Result(node);
            String out = runHelper(node, result, false, "-kernelver");
            // value stores the release as info element 0 before the comparison below, so a
            // status-3 node still carries its release.
            String release = out == null ? null : value(result, out);
            if (release != null) {
                result.setStatus(1);
                // Only the leading numeric part is compared; for example "5.4.17-2136.el8uek"
                // gives "5.4.17". A release that does not start with a digit is never compared and
                // keeps status 1.
                Matcher m = Pattern.compile("^[0-9]+(\\.[0-9]+)*").matcher(release);
                if (VerificationUtil.isStringGood(expected) && m.find()
                    && VerificationUtil.isVersionPre(m.group(), expected.trim())) {
                    fail(result, 3, "kernel release " + release + " on node " + node
                         + " is lower than " + expected);
                }
            }
            // Status 2 (not run or no value) and status 3 (too low) both make the overall result
            // false.
            all &= result.getStatus() == 1;
            rs.addResult(node, result);
        }
        return all;
    }

    /**
     * Finds on each node the longest existing part of {@code path} (writable too when
     * {@code writable}): status 1 with that path String as info element 0, else status 3 (none)
     * or 2 (node not reached).
     */
    public boolean getLongestValidPath(String[] nodes, String path, boolean writable, ResultSet rs)
    {
        boolean all = true;
        for (String node : nodes) {
            Result result = new Result(node);
            // "-w" is appended after the path only when writable is requested.
            String out = writable ? runHelper(node, result, false, "-longestpath", path, "-w")
                                  : runHelper(node, result, false, "-longestpath", path);
            if (out != null && value(result, out) != null) {
                result.setStatus(1);
            } else {
                all = false;
            }
            rs.addResult(node, result);
        }
        return all;
    }

    /**
     * Finds on each node the device of the disk stamp {@code stamp} ("ORCL:" prefix allowed),
     * as recorded in the clusterware (or else the single-node stack) home: status 1 with the
     * device String as info element 0, status 3 when the stamp is unknown, else status 2.
     */
    public boolean getDevicePathForAsmStamp(String[] nodes, String stamp, ResultSet rs)
    {
        // The clusterware home is preferred; the HA home is used only when no clusterware home is
        // known.
        String home = VerificationUtil.getCRSHome();
        if (home == null) {
            home = VerificationUtil.getHAHome();
        }
        boolean all = true;
        for (String node : nodes) {
            Result result = new Result(node);
            String out = null;
            // With neither home, every node gets status 2 without anything being run.
            if (home == null) {
                fail(result, 2, "no clusterware home is configured");
            } else {
                // The stamp is passed unchanged, prefix included, and the home is the helper's
                // last argument.
                out = runHelper(node, result, false, "-asmdevice", stamp, home);
            }
            if (out != null && value(result, out) != null) {
                result.setStatus(1);
            } else {
                all = false;
            }
            rs.addResult(node, result);
        }
        return all;
    }

    /**
     * Runs the helper with {@code args} on {@code node} and returns its tagged output, or null
     * (with status 2 and the reason in {@code result}) when it could not be run there. With
     * {@code stagedOnly} the staged copy is run even when it is missing. The helper's trace
     * text goes to the result's trace set.
     */
    public String runHelper(String node, Result result, boolean stagedOnly, String... args)
    {
        String name = VerificationUtil.getCmd4RemExec();
        // The staged path is the work-area path with the helper's file name appended directly.
        String staged = VerificationUtil.getCVUSubDirPath() + name;
        String source = staged;
        // The home copy is the listed file whose base name equals the helper name. If no listed
        // file matches, or stagedOnly is set, source stays the staged path.
        for (String f : VerificationUtil.getCmdFiles4RemExec()) {
            if (!stagedOnly && new File(f).getName().equals(name)) {
                source = f;
            }
        }
        // The layout is "-c", the script, the name as $0, staged as $1, source as $2, then the
        // caller's arguments; for args ["-version"] the array has length 6.
        String[] shArgs = new String[args.length + 5];
        shArgs[0] = "-c";
        // The script uses the staged copy when it is executable and otherwise the source. shift 2
        // leaves exactly the caller's arguments in "$@", and exec makes the helper's exit status
        // the shell's.
        shArgs[1] = "h=$1; [ -x \"$h\" ] || h=$2; shift 2; exec \"$h\" \"$@\"";
        shArgs[2] = name;
        shArgs[3] = staged;
        shArgs[4] = source;
        System.arraycopy(args, 0, shArgs, 5, args.length);

        NativeResult nr = new NativeResult();
        new SystemFactory().CreateSystem().runRemoteExecCmd("/bin/sh", shArgs, null, node, nr);
        String[] lines = nr.getResultString();
        // A null result string becomes empty output, so every tag lookup below finds nothing.
        String out = lines == null ? "" : String.join(NL, lines);
        // The trace is recorded before success is checked, so a failed run still keeps its trace.
        String trace = VerificationUtil.fetchTrace(out);
        if (trace != null) {
            result.addTraceInfo(trace);
        }
        // The run fails either when remote execution itself fails or when the helper's own
        // execution-result tag reports failure.
        if (!nr.getStatus() || !VerificationUtil.fetchExecResult(out)) {
            String why = VerificationUtil.fetchError(out);
            // The helper's error text is preferred; the OS message from the remote execution is
            // used only when that text is blank.
            fail(result, 2, name + " could not be run on node " + node + ": "
                 + (VerificationUtil.isStringGood(why) ? why : nr.getOSString()));
            return null;
        }
        return out;
    }

    /**
     * Returns the CV_VAL text of {@code out} (added to the result's info set) when CV_VRES is
     * 0; otherwise sets status 3 (CV_VRES 1) or 2 with the helper's error and returns null.
     */
    private static String value(Result result, String out)
    {
        String vres = VerificationUtil.fetchVerificationResult(out);
        String val = VerificationUtil.fetchVerificationValue(out);
        // Success needs both CV_VRES "0" and a CV_VAL value; a "0" with no value is treated as a
        // failure with status 2.
        if ("0".equals(vres) && val != null) {
            result.addResultInfo(val);
            return val;
        }
        // CV_VRES "1" gives status 3 (ran but found nothing). Any other value, including a missing
        // tag, gives status 2.
        fail(result, "1".equals(vres) ? 3 : 2, VerificationUtil.fetchError(out));
        return null;
    }

    /** Makes the FileInfo of a "0 owner group permissions" or "1 error" record. */
    private static FileInfo fileInfo(String path, String record)
    {
        FileInfo info = new FileInfo(path);
        // The limit of 2 keeps error text with blanks whole; for example "1 No such file" gives
        // ["1", "No such file"], while "0 root oinstall 755" gives the attributes [root, oinstall,
        // 755].
        String[] fields = record.split(" ", 2);
        String[] attrs = fields.length > 1 ? fields[1].split(" ") : new String[0];
        // Exactly three attributes are required. A "0" record with any other count becomes status
        // "1", with its attribute text as the error.
        if (fields[0].equals("0") && attrs.length == 3) {
            info.setFileOwner(attrs[0]);
            info.setFileGroup(attrs[1]);
            info.setFilePermissions(attrs[2]);
            info.setStatus("0");
        } else {
            info.setStatus("1");
            // A record with no blank is used whole as the error text.
            info.setErrorString(fields.length > 1 ? fields[1] : record);
        }
        return info;
    }

    /**
     * The status is overwritten by each call, while error descriptions accumulate on the Result.
     */
    private static void fail(Result result, int status, String message)
    {
        result.setStatus(status);
        result.addErrorDescription(new ErrorDescription(message));
    }
}
