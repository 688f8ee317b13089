/*
 * Finds a database home's release by running the home's own srvctl with -V on the local host and
 * taking the text after "version:" in its output. It first checks that the home is a directory and
 * that the tool file is executable. Every failure becomes a DBUtilsException: a missing home, a
 * missing tool, an unknown local host, a failed run, or output without a version line. The
 * clusterware release given to the constructor appears only in the final error message.
 */
package oracle.cluster.verification.util;

import java.io.File;
import java.net.UnknownHostException;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Database home facts, for a cluster whose clusterware runs the given release.
 */
public class DBUtils
{
    /**
     * Fixed at construction and used only to add context to the error raised when no release is
     * found.
     */
    private final Version m_crsVersion;

    /**
     * Creates the helper for a cluster whose clusterware active release is {@code crsVersion}.
     */
    public DBUtils(Version crsVersion)
    {
        m_crsVersion = crsVersion;
    }

    /**
     * Returns the release of database home {@code oracleHome}, e.g. "11.2.0.3.0", as that home's
     * own srvctl tool reports it.
     *
     * @throws DBUtilsException when the home or its tool is missing or gives no release
     */
    public String getDBVersion(String oracleHome) throws DBUtilsException
    {
        // Checked before any process runs, so a null, missing or non-directory home fails fast.
        if (oracleHome == null || !new File(oracleHome).isDirectory())
        {
            throw new DBUtilsException("Database home " + oracleHome + " does not exist");
        }
        // A new native system is made on each call; it supplies the platform's executable name and
        // runs the command.
        NativeSystem nativeSystem = new SystemFactory().CreateSystem();
        // The tool path is the home's bin directory plus the executable name the native system
        // gives for srvctl.
        String tool = oracleHome + File.separator + "bin" + File.separator
            + nativeSystem.getExeName("srvctl");
        if (!new File(tool).canExecute())
        {
            throw new DBUtilsException("Database home " + oracleHome + " has no executable " + tool);
        }
        NativeResult res = new NativeResult();
        try
        {
            // ORACLE_HOME is set to the queried home so the tool reports on that home; output and
            // status go into res.
            nativeSystem.runRemoteExecCmd(tool, new String[] {"-V"},
                                          new String[] {"ORACLE_HOME=" + oracleHome},
                                          VerificationUtil.getLocalHost(), res);
        }
        catch (UnknownHostException e)
        {
            throw new DBUtilsException("Cannot name the local host: " + e.getMessage());
        }
        if (res.getStatus())
        {
            // The tool prints e.g. "srvctl version: 11.2.0.3.0".
            for (String line : res.getResultString())
            {
                // Takes the first output line containing "version:", whatever precedes it.
                // Example: "srvctl version: 11.2.0.3.0" has the match at index 7; the substring
                // from 7 + 8 = 15 is " 11.2.0.3.0", which trims to "11.2.0.3.0".
                int colon = line.indexOf("version:");
                if (colon >= 0)
                {
                    return line.substring(colon + "version:".length()).trim();
                }
            }
        }
        // Reached when the run failed or no line held "version:"; the OS text from res is appended
        // for diagnosis.
        throw new DBUtilsException("No release of database home " + oracleHome
                                   + " (clusterware release " + m_crsVersion + "): "
                                   + res.getOSString());
    }
}
