package oracle.ops.verification.framework.util;

import java.io.File;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.install.InstallException;
import oracle.ops.mgmt.cluster.ClusterInfo;
import oracle.ops.mgmt.cluster.ClusterInfoException;
import oracle.ops.mgmt.cluster.NoSuchCRSHomeException;
import oracle.ops.mgmt.cluster.NoSuchExecutableException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.nativesystem.NativeException;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.util.Utils;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.param.Argument;
import oracle.ops.verification.framework.param.ParamManager;
import oracle.ops.verification.framework.param.UninitializedParamManagerException;

/**
 * Static helpers for querying CRS versions and for deciding whether a check targets only the local
 * node. The local-node decision is cached in static fields shared by all callers.
 */
public class VerificationUtil implements VerificationConstants {

    private static boolean m_isLocalNodeOperationChecked = false;

    private static boolean m_isLocal = false;

    protected static boolean m_isLocalNodeOper;

    /**
     * Returns the CRS active version string, falling back to the release
     * version when clsinfo does not provide one.
     */
    public static String getCRSActiveVersionWithException()
            throws NoSuchCRSHomeException, NoSuchExecutableException,
            ClusterInfoException {

        String activeVerStr = null;

        if (Trace.isLevelEnabled(2))
            Trace.out("ENTRY");

        String crsHome = getCRSHome();
        
        // Unlike the other lookups in this class, a blank home counts as missing here, not just a
        // null one.
        if (crsHome == null || crsHome.trim().length() == 0) {
            // this means that CRS not installed on the system.
            if (Trace.isLevelEnabled(5))
                Trace.out("ERROR: CRS home undefined.");

            return null;
        }

        ClusterInfo cluInfo = new ClusterInfo(crsHome);

        try {
            activeVerStr = cluInfo.getCRSActiveVersionString();
            
            if (activeVerStr == null) {

                // No active version string returned; use the release
                // version instead, assuming that both are the same.
                try {
                    String releaseVersion = getCRSReleaseVersion(
                            getLocalHost());

                    if (releaseVersion != null) {
                        activeVerStr = releaseVersion;
                    }
                } catch (UnknownHostException e) {
                    Trace.out(5, "IGNORED: %s : %s",
                            new Object[] { e.getClass(), e.getMessage() });
                }
            }
            
        } catch (ClusterInfoException cie) {
            try {
                String releaseVersion = getCRSReleaseVersion(getLocalHost());
                if (releaseVersion == null) {
                    // When the release version is also unavailable, the original
                    // ClusterInfoException is rethrown. If the local host cannot be resolved
                    // instead, that exception is swallowed and null is returned.
                    throw cie;
                }

                activeVerStr = releaseVersion;
            } catch (UnknownHostException e) {
                Trace.out(5, "IGNORED: %s : %s",
                        new Object[] { e.getClass(), e.getMessage() });
            }
        }

        return activeVerStr;
    }

    public static Version getCRSActiveVersionObj() {
        return getCRSActiveVersionObj(false);
    }

    public static Version getCRSActiveVersionObj(boolean ignoreException) {
        Version activeVersion = null;
        String activeVerStr = null;

        if (Trace.isLevelEnabled(2))
            Trace.out("ENTRY");

        // A version string that getVersionObject cannot map also yields null here, with nothing
        // reported.
        activeVerStr = getCRSActiveVersion(ignoreException);

        if (activeVerStr == null) {
            return null;
        }

        if (Trace.isLevelEnabled(5))
            Trace.out("CRS version string obtained: '" + activeVerStr + "' ");

        try {
            activeVersion = getVersionObject(activeVerStr);
        } catch (ConfigurationException ce) {
            Trace.out("Configuration Exception: \n" + ce.getMessage());
            // Reporting is suppressed when ignoreException is true. Null is returned either way.
            if (!ignoreException)
                reportException(ce);
            return null;
        }

        if (Trace.isLevelEnabled(5))
            Trace.out("\nThe version object for CRS " + "on the local node is: "
                    + activeVersion);

        if (Trace.isLevelEnabled(2))
            Trace.out("EXIT");

        return activeVersion;
    }

    /**
     * Converts a version string into a Version. Returns null when the string neither parses nor
     * starts with a known prefix.
     */
    public static Version getVersionObject(String versionStr)
                    throws ConfigurationException {
        // Check and see if the given versionStr is more recent than
        // what we can instantiate. Right now this can be checked by
        // simply checking against the latest version we know.
        Version version = new Version();

        String verStr = version.toString4();
        // A version string newer than the default Version is clamped to that default rather than
        // parsed.
        if (isVersionPost(versionStr, verStr)) {
            Trace.out(
                    "Returning the maximum supported version " + verStr
                    + " as the specified version " + versionStr + " "
                    + "is found to be more recent than what we can instantiate");
            return version;
        }

        //
        // It's possible to get a valid version string which is
        // unrecognizable to Version class. In that case, return null.
        //
        // However, we should not trap/ignore exception thrown in case
        // of a null versionStr.
        //
        version = null;
        // Parse errors are swallowed for non-null strings, so an unparsable string falls through
        // to the prefix mapping below. A null string rethrows.
        try {
            version = Version.getVersion(versionStr);
        } catch (ConfigurationException e) {
            if (versionStr == null) {
                throw e;
            }
        }
        if (version == null) {
            if (versionStr.startsWith("10.1")) {
                version = Version.get101Version();
            }
            else if (versionStr.startsWith("10.2")) {
                version = Version.get102Version();
            }
            else if (versionStr.startsWith("11.1")) {
                version = Version.get111Version();
            }
            else if (versionStr.startsWith("11.2")) {
                version = Version.get11201Version();
            }
        }
        return version;
    }

    public static String getCRSSoftwareVersion(String hostname) {

        getNodeName(hostname);
        String softVersion = null;

        if (Trace.isLevelEnabled(2))
            Trace.out("ENTRY");

        // The local CRS home is used even though the version is queried for the given host.
        String crsHome = getCRSHome();
        return getCRSSoftwareVersion(crsHome, hostname);

    }

    public static String getCRSSoftwareVersion(String crsHome, String hostname) {

        String softVersion = null;

        // Only a null home is treated as missing here. An empty one is passed on to ClusterInfo.
        if (crsHome == null) {
            // this means that CRS not installed on the system.
            if (Trace.isLevelEnabled(5))
                Trace.out("ERROR: CRS home undefined.");

            return null;
        }

        if (Trace.isLevelEnabled(5))
            Trace.out("crsHome=" + crsHome);

        try {
            // ClusterInfo failures are reported through reportException and yield null rather than
            // propagating.
            ClusterInfo cluInfo = new ClusterInfo(crsHome);
            softVersion = cluInfo.getCRSSoftwareVersionString(hostname);
        } catch (NoSuchCRSHomeException nche) {
            Trace.out("Caught NoSuchCRSHomeException");
            reportException(nche);
        } catch (NoSuchExecutableException nsee) {
            Trace.out("Caught NoSuchExecutableException");
            reportException(nsee);
        } catch (ClusterInfoException cie) {
            Trace.out("Caught ClusterInfoException");
            reportException(cie);
        }

        if (Trace.isLevelEnabled(5))
            Trace.out("\nThe software version for CRS " + "on node '" + hostname
                    + "' is: " + softVersion);

        if (Trace.isLevelEnabled(2))
            Trace.out("EXIT");

        return softVersion;
    }

    /**
     * Gets the CRS release version on the local host.
     */
    public static String getCRSReleaseVersion(String crsHome, boolean reportException) {
        String version = null;
        try {
            // An unresolvable local host yields null.
            String localHost = getLocalHost();
            version = getCRSReleaseVersion(crsHome, localHost);
        } catch (UnknownHostException e) {
        }
        return version;
    }

    public static String getCRSReleaseVersion(String hostname) {

        if (Trace.isLevelEnabled(2))
            Trace.out("ENTRY");

        // Get the crsHome
        Result rslt = new Result(hostname);
        // The CRS home is looked up for the given host, not the local one.
        String crsHome = getCRSHome(hostname, rslt);

        if (crsHome == null) {
            // this means that CRS not installed on the system.
            if (Trace.isLevelEnabled(5))
                Trace.out("ERROR: CRS home undefined.");
            return null;
        }

        return getCRSReleaseVersion(crsHome, hostname);

    }

    public static String getCRSReleaseVersion(String crsHome, String hostname) {
        String version = null;
        Result rslt = null;

        /*
      We try three different approaches to get release version. The first
     is using crsctl, then ocrdump followed by clusterware info (srvctl)
         */

        // First try crsctl
        rslt = new Result(hostname);
        // The three sources are tried in order, and the first non-null answer wins. Each attempt
        // gets its own Result, so a failure status from an earlier attempt does not carry over.
        version = getCRSReleaseVersionUsingCRSCTL(crsHome, hostname, rslt);
        Trace.out(5, "release version using crsctl=%s", new Object[] { version });
        if (version != null) {
            return version;
        }

        //  Second approach : using ocrdump
        rslt = new Result(hostname);
        version = getCRSReleaseVersionUsingOCRDump(crsHome, hostname, rslt);
        Trace.out(5, "release version using ocrdump=%s", new Object[] { version });
        if (version != null) {
            return version;
        }

        //  Third approach : using srvctl
        rslt = new Result(hostname);
        version = getCRSReleaseVersionUsingSRVCTL(crsHome, hostname, rslt);
        Trace.out(5, "release version using srvctl=%s", new Object[] { version });
        if (version == null) {
            // last resort - default release version to 10.1 if the
            // active version is 10.1
            String activeCRSVersion = getCRSActiveVersion(true);
            if (activeCRSVersion != null &&
                    isVersionPre(activeCRSVersion, "10.2") &&
                    isVersionPost(activeCRSVersion, "10")) {
                version = Version.get101Version().toString();
                Trace.out(
                        5, "active version is %s, defaulting release version to %s",
                        new Object[] { activeCRSVersion, version });
            }
        }
        return version;
    }

    public static String getCRSReleaseVersionUsingCRSCTL(String crsHome, String hostname, Result rslt) {

        String releaseVersion = null;

        if (Trace.isLevelEnabled(2))
            Trace.out("ENTRY");

        final String RELEASE_VERSION = "releaseversion";

        NativeSystem nativeSystem = (new SystemFactory()).CreateSystem();

        // The command is <crsHome>/bin/crsctl, using the platform's executable name, run as
        // "crsctl query crs releaseversion" on the given host.
        String cmd = crsHome + File.separator + "bin" + File.separator
                + nativeSystem.getExeName("crsctl");

        String[] cmdArg = new String[3];
        cmdArg[0] = "query";
        cmdArg[1] = "crs";
        cmdArg[2] = RELEASE_VERSION;
        NativeResult result = new NativeResult();

        // When the platform needs a remote exec server, it must be started before the command
        // runs. If starting it fails, the error is recorded in rslt and null is returned with
        // status 2.
        if (nativeSystem.isRemoteExecServerNeeded()) {
            try {
                nativeSystem.startRemoteExecServer(crsHome, crsHome);
            } catch (NativeException e) {
                Trace.out("nativeSystem.startRemoteExecServer failed");
                rslt.addErrorDescription(new ErrorDescription(e.getMessage()));
                rslt.setStatus(2);
                return null;
            }
        }

        nativeSystem.runRemoteExecCmd(cmd, cmdArg, null, hostname, result);

        if (result.getStatus()) {
            String[] res = result.getResultString();
            if (res != null && res.length > 0) {
                // Output lines are joined with no separator and trimmed before parsing.
                String output = strArr2List(res, "").trim();

                // Output with no '[' is returned whole unless it contains "releaseversion" after
                // its first character. In both of those cases rslt's status is left unchanged.
                releaseVersion = output;
                if (releaseVersion.indexOf("[") >= 0) {
                    // Keeps the text between the first '[' and the next ']'. For example, "release
                    // version is [11.2.0.1.0]" yields "11.2.0.1.0" with status 1, and a missing
                    // ']' yields null with status 2.
                    StringTokenizer st = new StringTokenizer(output, "[", false);

                    // skip the text before the first '['
                    st.nextToken();

                    releaseVersion = st.hasMoreTokens() ? st.nextToken() : null;
                    int index = releaseVersion.indexOf("]");
                    if (index != -1) {
                        rslt.setStatus(1);
                        releaseVersion = releaseVersion.substring(0, index);
                    } else {
                        rslt.setStatus(2);
                        releaseVersion = null;
                    }
                } else if (releaseVersion.indexOf(RELEASE_VERSION) > 0) {
                    // Output that only echoes the queried keyword
                    // represents failure - return null.
                    releaseVersion = null;
                }

                Trace.out("Release version = " + releaseVersion);
            } else {
                rslt.setStatus(2);
                Trace.out("runCmd failed to return successful status");
            }

        } else {
            rslt.setStatus(2);
            Trace.out("runCmd failed to return successful status");
        }
        return releaseVersion;
    }

    /**
     * Status is 1 only when srvctl reports a version. A null version or an InstallException gives
     * status 2 and null.
     */
    public static String getCRSReleaseVersionUsingSRVCTL(String crsHome, String hostname, Result result) {
        try {
            ClusterwareInfo cwInfo = new ClusterwareInfo();
            Version version = cwInfo.getSRVCTLVersion(hostname, crsHome);
            if (version != null) {
                result.setStatus(1);
                return version.toString();
            }
        } catch (InstallException e) {
            Trace.out(5, e.getMessage());
            result.addErrorDescription(new ErrorDescription(e.getMessage()));
            result.setStatus(2);
            return null;
        }
        result.setStatus(2);
        return null;
    }

    public static String getCRSReleaseVersionUsingOCRDump(String crsHome, String node, Result result) {

        String nodeNumber = null;
        String nodeVersionKey = null;

        // Step 1: Get the node number of the node from olsnodes
        try {
            // The node number is needed to build the per-node OCR key. Any ClusterInfo failure
            // records the message and returns null with status 2.
            nodeNumber = new ClusterInfo(crsHome).getNodeNumber(node);
            Trace.out(5, "Node name=%s, node number retrieved from olsnodes=%s", 
            		new Object[] { node, nodeNumber });
        } catch (NoSuchCRSHomeException e) {
            Trace.out(5, e.getMessage());
            result.addErrorDescription(new ErrorDescription(e.getMessage()));
            result.setStatus(2);
            return null;
        } catch (NoSuchExecutableException e) {
            Trace.out(5, e.getMessage());
            result.addErrorDescription(new ErrorDescription(e.getMessage()));
            result.setStatus(2);
            return null;
        } catch (ClusterInfoException e) {
            Trace.out(5, e.getMessage());
            result.addErrorDescription(new ErrorDescription(e.getMessage()));
            result.setStatus(2);
            return null;
        }

        // sample: SYSTEM.version.node_numbers.node1:ORATEXT:10.1.0.2.0

        nodeVersionKey = "SYSTEM.version.node_numbers.node" + nodeNumber;

        // Step 2: Use the OCR interface to get the value of the key,
        // return null in case of failures.

        StringBuffer ocrKeyValue = getKeyValueFromOCRDump(crsHome, nodeVersionKey, result);
        String releaseVersion = null;

        // The dump is parsed only when it is non-empty and the lookup left the status at 1.
        if (ocrKeyValue != null && ocrKeyValue.length() > 0
                && result.getStatus() == 1) {
            // The format of the output:
            // ORATEXT : 10.1.0.2.0
            // Tokenize by line and get the version number field. Ignore
            // the rest.

            String[] lineByLine = string2strArr(ocrKeyValue.toString(),
                    LINE_SEPARATOR);

            for (String outputLine : lineByLine) {

                // This matches a line such as "  ORATEXT : 10.1.0.2.0": optional spaces, ORATEXT,
                // anything but ':', the colon, optional spaces, then the value. The first matching
                // line wins.
                Pattern p = Pattern.compile("(\\s*)ORATEXT([^:]*):(\\s*)(.*)");
                Matcher m = p.matcher(outputLine);

                if (m.matches()) {
                    // We are interested in group 4
                    releaseVersion = m.group(4);
                    break;
                }
            }
        }

        if (isStringGood(releaseVersion)) {
            Trace.out(5, "The CRS release version retrieved using OCR dump is " + releaseVersion);
            result.setStatus(1);
            return releaseVersion;
        } else {
            Trace.out("Failed to retrieve the CRS version using OCRDUMP");
            // This path reports status 3 rather than 2, including when the dump held no ORATEXT
            // line.
            result.setStatus(3);
            return null;
        }
    }

    /**
     * Returns the version object of the CRS software version.
     */
    public static Version getCRSSoftwareVersionObj() {
        Version softVersion = null;
        String softVerStr = null;

        if (Trace.isLevelEnabled(2))
            Trace.out("ENTRY");

        String crsHome = getCRSHome();

        if (crsHome == null) {
            // this means that CRS not installed on the system.
            if (Trace.isLevelEnabled(5))
                Trace.out("ERROR: CRS home undefined.");

            return null;
        }

        ClusterInfo cluInfo = null;
        try {
            cluInfo = new ClusterInfo(crsHome);
            softVerStr = cluInfo.getCRSSoftwareVersionString();
            // A missing software version string yields null with nothing reported.
            if (softVerStr == null) {
                return null;
            }
        } catch (NoSuchCRSHomeException nche) {
            Trace.out("Caught NoSuchCRSHomeException");
            reportException(nche);
            return null;
        } catch (NoSuchExecutableException nsee) {
            Trace.out("Caught NoSuchExecutableException");
            reportException(nsee);
            return null;
        } catch (ClusterInfoException cie) {
            Trace.out("Caught ClusterInfoException");
            reportException(cie);
            return null;
        }

        if (Trace.isLevelEnabled(5))
            Trace.out("CRS version string obtained: '" + softVerStr + "' ");

        try {
            softVersion = getVersionObject(softVerStr);
        } catch (ConfigurationException ce) {
            // make the caller to decide what to do further
            Trace.out("Configuration Exception: \n" + ce.getMessage());
            return null;
        }

        if (Trace.isLevelEnabled(5))
            Trace.out("\nThe version object for CRS " + "on the local node is: "
                    + softVersion);

        if (Trace.isLevelEnabled(2))
            Trace.out("EXIT");

        return softVersion;
    }

    /**
     * Sets both the API-mode value and the cached value, and marks the cache as filled. After
     * this, isLocalNodeOperation returns this value in every mode without reading the arguments.
     */
    public static void setLocalNodeOperation(boolean isLocalNodeOper) {
        m_isLocalNodeOper = isLocalNodeOper;
        m_isLocalNodeOperationChecked = true;
        m_isLocal = isLocalNodeOper;
    }

    public static boolean isLocalNodeOperation() {

        ParamManager pm = null;
        boolean localNode = false;

        if (Trace.isLevelEnabled(2))
            Trace.out("ENTRY");

        try {
            pm = ParamManager.getInstance();
            if (pm.getMode() == ParamManager.OperationMode.MODE_API) {
                // In API mode the value from setLocalNodeOperation is returned on every call and
                // the cache below is bypassed. If it was never set, the field's default of false
                // applies.
                return m_isLocalNodeOper;
            }
        } catch (UninitializedParamManagerException e) {
            Trace.out(e);
            // An uninitialized ParamManager yields false without marking the result as checked, so
            // a later call computes it again.
            return false;
        }

        if (m_isLocalNodeOperationChecked) {
            if (Trace.isLevelEnabled(5))
                Trace.out("Returning saved value of: " + m_isLocal);

            return m_isLocal;
        }

        // The flag is set before the arguments are examined, so the result is computed once per
        // process and later changes to the arguments are not seen. Only setLocalNodeOperation can
        // replace it.
        m_isLocalNodeOperationChecked = true;

        Argument nodelistArg = pm.getArgument(Argument.ARG_NODELIST);
        if (nodelistArg != null) {
            if (Trace.isLevelEnabled(5))
                Trace.out("nodelistArg not NULL");

            // This stays empty when the node list cannot be found. The single-node test then
            // fails, and the operation is non-local even though a node list argument was given.
            String[] nodelist = new String[0];

            try {
                nodelist = getNodelist();
            } catch (NodelistNotFoundException nlnfe) {
                // Ignore ...
            }

            if (nodelist.length == 1) {
                String localhost = null;

                try {
                    localhost = Utils.getLocalHost();
                    if (Trace.isLevelEnabled(5))
                        Trace.out("\nComparing localhost '" + localhost
                                + "' with nodelist[0] '" + nodelist[0] + "'\n");
                    if (nodelist[0].equalsIgnoreCase(localhost)
                            || sameHost(nodelist[0], localhost)) {
                        localNode = true;

                        if (Trace.isLevelEnabled(5))
                            Trace.out("Nodelist equal to localhost: "
                                    + localhost);
                    } else {
                        if (Trace.isLevelEnabled(5))
                            Trace.out("Nodelist not equal to localhost");

                        // As a third check, ClusterInfo resolves the given node to a host name,
                        // which is compared with the local host ignoring case.
                        ClusterInfo cInfo = new ClusterInfo(getCRSHome());

                        if (localhost.equalsIgnoreCase(cInfo
                                .getHostName(nodelist[0]))) {
                            localNode = true;
                            if (Trace.isLevelEnabled(5))
                                Trace.out("localhost equal to cluster info host name.");
                        }
                    }

                } catch (UnknownHostException uhe) {
                    if (Trace.isLevelEnabled(5))
                        Trace.out("UnknownHostException caught");
                } catch (ClusterInfoException cie) {
                    if (Trace.isLevelEnabled(5))
                        Trace.out("ClusterInfoException caught");
                }
            }
        } else {
            if (Trace.isLevelEnabled(5))
                Trace.out("nodelistArg IS NULL!!");
        }

        Argument referenceNodeArg = pm.getArgument(Argument.ARG_REFNODE);
        Argument sourceNodeArg = pm.getArgument(Argument.ARG_SRCNODE);

        if (Trace.isLevelEnabled(5)) {
            Trace.out("\nnodelistArg is: '" + nodelistArg + "'"
                    + "\nreferenceNodeArg is: '" + referenceNodeArg + "'"
                    + "\nsourceNodeArg is: '" + sourceNodeArg + "'"
                    + "\nlocalNode is: '" + localNode + "'");
        }

        // The operation is local only when there is no node list, or its single node resolved to
        // this host, and neither a reference node nor a source node was given.
        m_isLocal = ((nodelistArg == null || localNode)
                && referenceNodeArg == null && sourceNodeArg == null);

        if (Trace.isLevelEnabled(5))
            Trace.out("m_isLocal is: '" + m_isLocal + "'");

        return m_isLocal;
    }

    public static boolean isLocalNode(String node) {

        String nodeName = null;
        String localHost = null;
        String localNode = null;

        if (Trace.isLevelEnabled(2))
            Trace.out("ENTRY");

        // Fixing the format of the node name by removing the domain name, if
        // any. The node name may be given in different formats such as
        // "node2", "node2.example" or "node2.sub.example", and we should
        // neither insist on a specific format nor get confused by it.

        int dotIdx = node.indexOf(".");
        // The node must be non-null. For example, "node2.sub.example" becomes "node2".
        nodeName = dotIdx != -1 ? node.substring(0, dotIdx) : node;

        try {
            // If the local host cannot be resolved, localHost stays null and is still passed to
            // sameHost below.
            localHost = getLocalHost();
            // Note that the comparison depends on similar formats for both.
            if (Trace.isLevelEnabled(5))
                Trace.out("\nComparing '" + nodeName + "' to localHOST '"
                        + localHost + "'");
            if (nodeName.equalsIgnoreCase(localHost)) {
                if (Trace.isLevelEnabled(2))
                    Trace.out("EXIT - returning: true");
                return true;
            }
        } catch (UnknownHostException uhe) {
            if (Trace.isLevelEnabled(5))
                Trace.out("UnknownHostException caught");
            // Do nothing - keep trying.
        }

        // Last ditch effort
        if (sameHost(nodeName, localHost)) {
            return true;
        }

        try {
            // The cluster node name is compared only when CRS is configured. An InstallException
            // from that check leads to false.
            if( new ClusterwareInfo().isCRSConfigured() ) {
                try {
                    localNode = getLocalNodename();

                    if (Trace.isLevelEnabled(5))
                        Trace.out("\nComparing '" + nodeName + "' to localNODE '" + localNode + "'");
                    if (nodeName.equalsIgnoreCase(localNode)) {
                        if (Trace.isLevelEnabled(2))
                            Trace.out("EXIT - returning: true");
                        return true;
                    }
                } catch (NodelistNotFoundException nlnfe) {
                    // Do nothing - keep trying.
                    if (Trace.isLevelEnabled(5))
                        Trace.out("NodelistNotFoundException caught");
                }
            }
        } catch( InstallException e ) {
            if (Trace.isLevelEnabled(5)) {
                Trace.out("InstallException caught: " + e);
            }
        }

        if (Trace.isLevelEnabled(5))
            Trace.out("Returning: false");
        if (Trace.isLevelEnabled(2))
            Trace.out("EXIT");

        return false;
    }

}
