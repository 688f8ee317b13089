/*
 * Answers platform questions for Linux hosts: which OS, architecture and distribution this is, the
 * user's groups and shell, where the inventory, olr.loc and time zone files are, and how files and
 * disks are listed. Cluster-stack host files go through hostFile, so the standin.root property
 * relocates them. /etc/passwd, /etc/os-release and /proc are always read at their real paths.
 * Three private helpers carry most of the work: firstLineOf runs a local command, readLines loads
 * a file or yields null, and valueOf finds key=value entries. Most lookups answer null on failure,
 * while a few throw the checked exceptions named in their signatures.
 */
package oracle.ops.verification.framework.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import oracle.cluster.verification.DiskInfoResultSet;
import oracle.cluster.verification.InvalidPathException;
import oracle.cluster.verification.util.XmlFilePathException;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.storage.StorageException;
import oracle.ops.verification.framework.storage.TypeFinder;

/**
 * The platform part of VerificationUtil: the answers for Linux. Fixed host files of the cluster
 * stack (init.cssd, olr.loc, oraInst.loc) are looked up under the folder named by the system
 * property standin.root (default "/").
 */
public class sVerificationUtil {

    /** The operating system supported here. */
    private static final String SUPPORTED_OS = "Linux";

    /** The architectures supported here, as the kernel or the JVM names them. */
    private static final String[] SUPPORTED_ARCH = { "x86_64", "amd64", "aarch64" };

    /** The node name that selects the local node. */
    private static final String LOCAL_NODE = "localnode";

    /** Largest clock offset between nodes that the time sync check accepts, in milliseconds. */
    private static final float CTSS_OFFSET_LIMIT = 1000f;

    public sVerificationUtil() {
    }

    /**
     * @return the path of a fixed host file of the cluster stack, under standin.root
     */
    private static String hostFile(String path) {
        // File joins the root and the absolute child path. With standin.root=/tmp/r,
        // "/etc/oraInst.loc" becomes /tmp/r/etc/oraInst.loc; with the default "/" it stays
        // /etc/oraInst.loc.
        return new File(System.getProperty("standin.root", "/"), path).getPath();
    }

    /**
     * Runs a command here and returns its first output line, or null if it failed.
     */
    private static String firstLineOf(String... cmd) {
        try {
            // stderr is discarded so error text never mixes into the answer and a full error pipe
            // cannot stall the child.
            Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            // Closing stdin gives the command end of input, so one that reads input cannot wait
            // forever.
            p.getOutputStream().close();
            // Output is read to the end before waitFor, so a child that writes more than the pipe
            // holds cannot deadlock against the wait.
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // A nonzero exit or blank output both count as failure; callers see null either way.
            if (p.waitFor() != 0 || out.trim().isEmpty()) {
                return null;
            }
            // Only the first line is kept; trim also removes a trailing carriage return. Example:
            // "dba\n" gives "dba".
            return out.trim().split("\n")[0].trim();
        } catch (IOException ioe) {
            Trace.out("IGNORED: " + ioe.getClass() + ": " + ioe.getMessage());
            return null;
        } catch (InterruptedException ie) {
            // Restores the interrupt flag that the catch cleared, so callers further up can still
            // see it.
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /**
     * @return the value of {@code key} in lines of the form key=value, or null
     */
    private static String valueOf(List<String> lines, String key, boolean ignoreCase) {
        for (String line : lines) {
            int eq = line.indexOf('=');
            // Skips lines with no '=' and lines starting with '=' (an empty key); comment lines
            // such as "#a=b" have key "#a" and never match.
            if (eq <= 0) {
                continue;
            }
            String k = line.substring(0, eq).trim();
            if (ignoreCase ? k.equalsIgnoreCase(key) : k.equals(key)) {
                // The first matching line wins, and the value is everything after the first '=',
                // so "k=a=b" gives "a=b".
                return line.substring(eq + 1).trim();
            }
        }
        return null;
    }

    /**
     * @return the lines of a local file, or null if it cannot be read
     */
    private static List<String> readLines(String file) {
        try {
            // Any I/O failure, including a missing file, becomes null. Callers treat null as
            // "cannot read", distinct from an empty list.
            return Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8);
        } catch (IOException ioe) {
            Trace.out("Cannot read " + file + ": " + ioe.getMessage());
            return null;
        }
    }

    /**
     * @return the location of the init.cssd script
     */
    public static String getCSSDFileLoc() {
        return hostFile("/etc/init.d/init.cssd");
    }

    /**
     * @return the primary group of the current user
     * @throws InvalidEnvironmentException if the group cannot be found
     */
    public static String getCurrentGroup() throws InvalidEnvironmentException {
        // Runs id -gn locally, so the answer is for the user running this JVM.
        String group = firstLineOf("id", "-gn");
        if (group == null) {
            throw new InvalidEnvironmentException("Cannot find the group of user "
                + System.getProperty("user.name"));
        }
        return group;
    }

    /**
     * @return the primary group of the root user, or null if it cannot be found
     */
    public static String getLocalRootGroup() {
        return firstLineOf("id", "-gn", "root");
    }

    /**
     * @return the login shell of the current user from /etc/passwd, or null if the user is not listed
     */
    public static String getLoginShell() {
        // Reads /etc/passwd itself, so users known only from other account sources are not found
        // and give null.
        List<String> lines = readLines("/etc/passwd");
        String user = System.getProperty("user.name");
        if (lines != null) {
            for (String line : lines) {
                // The -1 limit keeps trailing empty fields: "u:x:1:1::/home/u:" splits into 7
                // fields, and the shell is "", not a skipped line.
                String[] fields = line.split(":", -1);
                if (fields.length >= 7 && fields[0].equals(user)) {
                    return fields[6];
                }
            }
        }
        return null;
    }

    /**
     * @return the platform's default inventory pointer file: the host's oraInst.loc
     */
    public static String getInventoryConfigFilePointer() {
        return hostFile("/etc/oraInst.loc");
    }

    /**
     * @return the inventory pointer file the framework reads: the system property
     *         oracle.installer.invPtrLoc if set, else the default pointer
     */
    private static String getInventoryPointerInUse() {
        String invPtr = System.getProperty("oracle.installer.invPtrLoc");
        // A blank property value counts as unset and falls back to the default pointer under
        // standin.root.
        if (invPtr == null || invPtr.trim().isEmpty()) {
            invPtr = getInventoryConfigFilePointer();
        }
        return invPtr;
    }

    /**
     * @return the inventory file: inventory_loc of the pointer file + /ContentsXML/inventory.xml
     * @throws InvalidOUIInventoryDataException if the pointer file cannot be read or names no inventory
     */
    public String getInventoryFileLocation() throws InvalidOUIInventoryDataException {
        String invPtr = getInventoryPointerInUse();
        List<String> lines = readLines(invPtr);
        if (lines == null) {
            throw new InvalidOUIInventoryDataException("Cannot read the inventory pointer file " + invPtr);
        }
        // Keys match case-sensitively, so only the lowercase inventory_loc entry is used. Example:
        // inventory_loc=/u01/inv gives /u01/inv/ContentsXML/inventory.xml.
        String invLoc = valueOf(lines, "inventory_loc", false);
        if (invLoc == null || invLoc.isEmpty()) {
            throw new InvalidOUIInventoryDataException("No inventory_loc entry in " + invPtr);
        }
        return invLoc + File.separator + "ContentsXML" + File.separator + "inventory.xml";
    }

    /**
     * @return the group of the inventory (inst_group of the pointer file), or null if none is named
     */
    public static String getOraInventoryGroup() {
        List<String> lines = readLines(getInventoryPointerInUse());
        // null both when the pointer file cannot be read and when it has no inst_group line.
        return lines == null ? null : valueOf(lines, "inst_group", false);
    }

    /**
     * @return the home of the single-node high-availability stack: crs_home of the local olr.loc
     * @throws HAHomeNotFoundException if olr.loc cannot be read or names no home
     */
    public static String getHAHomeWithException() throws HAHomeNotFoundException {
        // Reads the local olr.loc directly; getOLRPropertyValue is the variant that works on any
        // node.
        String olrLoc = hostFile("/etc/oracle/olr.loc");
        List<String> lines = readLines(olrLoc);
        String home = (lines == null) ? null : valueOf(lines, "crs_home", false);
        if (home == null || home.isEmpty()) {
            throw new HAHomeNotFoundException("No home is configured in " + olrLoc);
        }
        return home;
    }

    /**
     * Reads a property of the node's olr.loc. Status of result: 1 found, 3 file read but no such
     * property, 2 file not read (with an error).
     * @param node the node, or "localnode" for the local node
     * @param propertyName the property, e.g. "crs_home"
     * @param ignoreCase true to match the property name case-insensitively
     * @return the value, or null
     */
    public static String getOLRPropertyValue(String node, String propertyName, Result result,
                                             boolean ignoreCase) {
        String olrLoc = hostFile("/etc/oracle/olr.loc");
        NativeResult res = new NativeResult();
        // cat runs on the target node but on the path built here, under this JVM's standin.root;
        // "localnode" is passed on as a null node.
        new SystemFactory().CreateSystem().runRemoteExecCmd("/bin/cat", new String[] { olrLoc },
            null, LOCAL_NODE.equals(node) ? null : node, res);
        if (!res.getStatus()) {
            result.addErrorDescription(new ErrorDescription("Cannot read " + olrLoc + " on node "
                + node + ": " + res.getOSString()));
            // Status 2 goes with an error description; statuses 1 and 3 below add none.
            result.setStatus(2);
            return null;
        }
        // The command's output lines are copied into a list so valueOf can scan them; the property
        // name matches case-insensitively only when asked.
        List<String> lines = new ArrayList<String>(List.of(res.getResultString()));
        String value = valueOf(lines, propertyName, ignoreCase);
        result.setStatus(value == null ? 3 : 1);
        return value;
    }

    /**
     * @return the operating system name, e.g. "Linux"
     */
    public static String getCurrentOS() {
        return System.getProperty("os.name");
    }

    /**
     * @return the machine architecture as the kernel names it (uname -m), e.g. "x86_64";
     *         the JVM's os.arch if that cannot be run
     */
    public static String getCurrentArch() {
        // The kernel's name is preferred; os.arch is the fallback, which the JVM may spell
        // differently, e.g. amd64 for x86_64.
        String arch = firstLineOf("uname", "-m");
        return (arch == null) ? System.getProperty("os.arch") : arch;
    }

    /**
     * @return the kernel release, e.g. "6.1.0-18-amd64"
     */
    public static String getKernelRelease() {
        List<String> lines = readLines("/proc/sys/kernel/osrelease");
        // A blank first line counts as unreadable, and the JVM's os.version is used instead.
        if (lines != null && !lines.isEmpty() && !lines.get(0).trim().isEmpty()) {
            return lines.get(0).trim();
        }
        return System.getProperty("os.version");
    }

    /**
     * @return true if the operating system and architecture are supported
     */
    public static boolean checkPlatform(String osname, String osarch) {
        // The OS is checked first. The architecture is trimmed and compared ignoring case, so "
        // X86_64" passes and null fails.
        if (!checkPlatformOS(osname) || osarch == null) {
            return false;
        }
        for (String arch : SUPPORTED_ARCH) {
            if (arch.equalsIgnoreCase(osarch.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return true if the operating system is supported
     */
    public static boolean checkPlatformOS(String osname) {
        return osname != null && SUPPORTED_OS.equalsIgnoreCase(osname.trim());
    }

    /**
     * @return the supported operating systems
     */
    public static String getSupportedOS() {
        return SUPPORTED_OS;
    }

    /**
     * @return the supported architectures, comma separated
     */
    public static String getSupportedArch() {
        return String.join(",", SUPPORTED_ARCH);
    }

    /**
     * @return the distribution's id (ID of /etc/os-release, e.g. "debian"), or null if unknown
     */
    public String getUniqueDistributionID() {
        List<String> lines = readLines("/etc/os-release");
        // /usr/lib/os-release is the second standard location, tried only when /etc/os-release
        // cannot be read.
        if (lines == null) {
            lines = readLines("/usr/lib/os-release");
        }
        // The key must equal "ID" exactly, so VERSION_ID and ID_LIKE never match. Quotes are then
        // removed: ID="ol" gives ol.
        String id = (lines == null) ? null : valueOf(lines, "ID", false);
        return (id == null) ? null : id.replace("\"", "").replace("'", "");
    }

    /**
     * Checks that the framework can run here: a supported platform and the remote helper present
     * in the framework home.
     * @throws InvalidEnvironmentException naming the problem
     */
    public void getExecutionEnvironment() throws InvalidEnvironmentException {
        String os = getCurrentOS();
        String arch = getCurrentArch();
        // The platform check runs before the file checks, so an unsupported host is reported even
        // when the helper files are missing.
        if (!checkPlatform(os, arch)) {
            throw new InvalidEnvironmentException("Platform " + os + " (" + arch
                + ") is not supported; supported: " + getSupportedOS() + " on " + getSupportedArch());
        }
        // Stops at the first unreadable file; readability is tested only on this node.
        for (String file : VerificationUtil.getCmdFiles4RemExec()) {
            if (!new File(file).canRead()) {
                throw new InvalidEnvironmentException("The remote execution file " + file
                    + " cannot be read");
            }
        }
    }

    /**
     * Evaluates a platform condition: true when it names this operating system or this
     * distribution (case ignored).
     */
    public static boolean evaluateCondition(String condition) {
        if (condition == null) {
            return false;
        }
        // Builds a fresh instance and re-reads os-release on every call; nothing is cached.
        String distId = new sVerificationUtil().getUniqueDistributionID();
        // Example: "Linux" matches os.name and "debian" matches ID=debian; a condition naming
        // neither gives false.
        return condition.equalsIgnoreCase(getCurrentOS())
            || (distId != null && condition.equalsIgnoreCase(distId));
    }

    /**
     * @return the platform's value of a variable: the environment variable of that name, or null
     */
    public static String getVariableValue(String name) {
        // Reads only the environment, unlike ConfigUtil, which tries system properties first.
        return System.getenv(name);
    }

    /**
     * @return the platform's own pre-requisite file, or null: on Linux the per-release files are used
     */
    public static String getPreReqXmlPath() throws XmlFilePathException {
        return null;
    }

    /**
     * @return the OS version compatibility file in the framework home
     */
    public static String getOSVersionCompatXmlPath() throws XmlFilePathException {
        // No separator is inserted, so the result is a proper path only when getCVHome ends with
        // one.
        return VerificationUtil.getCVHome() + "cv/cvdata/os_version_compat.xml";
    }

    /**
     * @return the largest clock offset between nodes that is accepted, in milliseconds
     */
    public static float getCTSSOffsetLimit() {
        return CTSS_OFFSET_LIMIT;
    }

    /**
     * @return the file that holds the time zone setting of this host
     */
    public static String getTZFileLoc() {
        // The first of these files that exists is returned. /etc/localtime is the answer when
        // neither exists, without checking that it exists.
        for (String f : new String[] { "/etc/sysconfig/clock", "/etc/timezone" }) {
            if (new File(f).isFile()) {
                return f;
            }
        }
        return "/etc/localtime";
    }

    /**
     * @return true if this host manages devices with udev (its rules folder exists)
     */
    public static boolean isUDEVSupported() {
        // Looks at the real /etc/udev/rules.d, not under standin.root.
        return new File("/etc/udev/rules.d").isDirectory();
    }

    /**
     * @return true if an X display is set (DISPLAY is not blank)
     */
    public static boolean isDisplayEnabled() {
        String display = System.getenv("DISPLAY");
        return display != null && !display.trim().isEmpty();
    }

    /**
     * The automount setting is a non-Unix notion; a Linux host has none to enable.
     * @return false
     */
    public static boolean isAutoMountEnabled(String node) {
        // Always false, whatever node is named.
        return false;
    }

    /**
     * @return the names of the environment variables that hold the library search path
     */
    public static String[] getLdLibraryStrings() {
        return new String[] { "LD_LIBRARY_PATH" };
    }

    /**
     * @return the device paths searched for storage disks by default
     */
    public String[] getDefaultDiscoveryDevice() {
        return new String[] { "/dev/raw/*", "/dev/sd*" };
    }

    /**
     * @return true if the path holds a shell wildcard (*, ? or [)
     */
    public boolean containsWildCard(String path) {
        // Example: "/dev/sd*" and "/dev/sd[ab]" are true, "/dev/sda" is false, and null is false.
        return path != null && (path.indexOf('*') >= 0 || path.indexOf('?') >= 0
            || path.indexOf('[') >= 0);
    }

    /**
     * @return the command that lists files, one per line; the paths to list are appended
     */
    public String getFileListCommand() {
        // -1 prints one name per line, and -d lists a matching directory itself rather than its
        // contents, so parseFileListOutput can read each line as one path.
        return "/bin/ls -1d";
    }

    /**
     * @return the files named in the output of the file list command, blank lines dropped
     */
    public List parseFileListOutput(String[] cmdOut) {
        List<String> files = new ArrayList<String>();
        if (cmdOut != null) {
            for (String line : cmdOut) {
                // Null and blank lines are dropped and the rest trimmed; null input gives an empty
                // list, never null.
                if (line != null && !line.trim().isEmpty()) {
                    files.add(line.trim());
                }
            }
        }
        return files;
    }

    /**
     * @return the file name of the tool in the home's bin folder that reports the driver state
     */
    public String getUSMDriverScript() {
        return "acfsdriverstate";
    }

    /**
     * @return the owner of the storage driver's devices
     */
    public String getUSMDeviceOwner() {
        return "root";
    }

    /**
     * @return the default permissions of the storage driver's devices (octal)
     */
    public String getDefaultUSMDevPerms() {
        return "0660";
    }

    /**
     * @return true if the task is to be skipped: it names no node to run on
     */
    public static boolean skipTask(Task task) {
        // A null task, or one whose node list is null or empty, is skipped.
        return task == null || task.getNodes() == null || task.getNodes().length == 0;
    }

    /**
     * Finds the disk that holds the path on each node. A node whose disk is found gets status 1
     * and the disk's StorageInfo as its first info element; any other node gets status 2 and the
     * error.
     * @throws InvalidPathException if the path is not absolute
     */
    public static DiskInfoResultSet getDiskInfoForPath(String[] nodeList, String path)
        throws InvalidPathException {
        // Checked once, with local path rules, before any node is examined; a relative or null
        // path fails the whole call.
        if (path == null || !new File(path).isAbsolute()) {
            throw new InvalidPathException("The path " + path + " is not an absolute path");
        }
        DiskInfoResultSet diskInfo = new DiskInfoResultSet();
        TypeFinder finder = new TypeFinder();
        for (String node : nodeList) {
            Result result = new Result(node);
            try {
                // Per node: a StorageException marks that node failed, and the loop goes on to the
                // remaining nodes.
                result.addResultInfo(finder.getStorageInstance(path, node));
                result.setStatus(1);
            } catch (StorageException se) {
                result.addErrorDescription(new ErrorDescription(se.getMessage()));
                result.setStatus(2);
            }
            diskInfo.addResult(node, result);
        }
        return diskInfo;
    }
}
