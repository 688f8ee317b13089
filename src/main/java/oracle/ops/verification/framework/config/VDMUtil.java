/*
 * Static lookup of fixed deployment values with no state: the helper's name and the path it is
 * staged from, default group names, umask and OCR owner and mode as octal strings, and names for
 * three daemons. Only getCmdFiles4RemExec reads anything outside the class, the framework home
 * from VerificationUtil. The two daemon lookups accept the same three keys and must be kept in
 * step when a daemon is added.
 */
package oracle.ops.verification.framework.config;

import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * The framework's deployment defaults: the remote helper and the files staged for it, default
 * groups, umask and OCR ownership, and the names of the clusterware daemons.
 */
public class VDMUtil {

    /** Name of the framework's node-side helper. */
    private static final String REM_EXEC = "exectask";

    /**
     * Private, so the class cannot be instantiated; every member is static.
     */
    private VDMUtil() {
    }

    /**
     * @return the name of the command run on the nodes for remote work
     */
    public static String getCmd4RemExec() {
        // Only the bare name is returned; getCmdFiles4RemExec builds the full local path.
        return REM_EXEC;
    }

    /**
     * @return the local files staged on the nodes for remote work: the helper in the framework home
     */
    public static String[] getCmdFiles4RemExec() {
        // No separator is inserted after getCVHome(), so the path is correct only when that value
        // ends in one; "/" is used whatever the platform. A new array is built on each call.
        return new String[] { VerificationUtil.getCVHome() + "cv/remenv/" + REM_EXEC };
    }

    /** @return the default database administrator group */
    public static String getDefaultDbaGroup() {
        return "dba";
    }

    /** @return the default database operator group */
    public static String getDefaultOperGroup() {
        return "oper";
    }

    /** @return the default storage administrator group */
    public static String getDefaultAsmGroup() {
        return "asmadmin";
    }

    /** @return the default inventory group */
    public static String getDefaultOraInvGroup() {
        return "oinstall";
    }

    /** @return the default umask (octal) */
    public static String getDefaultUmask() {
        // Returned as an octal string with a leading zero, not parsed to a number.
        return "0022";
    }

    /** @return the default owner of the OCR */
    public static String getDefaultOcrOwner() {
        return "root";
    }

    /** @return the default permissions of the OCR (octal) */
    public static String getDefaultOcrPermissions() {
        // Octal string: owner read and write, group read, others nothing.
        return "0640";
    }

    /**
     * @param daemon "crsd", "ocssd" or "evmd"
     * @return the daemon's name as shown to the user, or null for another daemon
     */
    public static String getDaemonDisplayName(String daemon) {
        // A switch on a null String throws NullPointerException, so callers must pass a non-null
        // name; an unknown name returns null.
        switch (daemon) {
        case "crsd":
            return "Cluster Ready Services";
        case "ocssd":
            return "Cluster Synchronization Services";
        case "evmd":
            return "Event Manager";
        default:
            return null;
        }
    }

    /**
     * @param daemon "crsd", "ocssd" or "evmd"
     * @return the daemon's resource name in the stack, or null for another daemon
     */
    public static String getDaemonInternalName(String daemon) {
        // Same keys as getDaemonDisplayName; each maps to the resource name with the "ora."
        // prefix, and ocssd becomes ora.cssd.
        switch (daemon) {
        case "crsd":
            return "ora.crsd";
        case "ocssd":
            return "ora.cssd";
        case "evmd":
            return "ora.evmd";
        default:
            return null;
        }
    }
}
