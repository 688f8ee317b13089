// Stand-in for an outside library (cluster management): the cluster verification resource and its check interval.
package oracle.cluster.cvu;

import java.io.File;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nativesystem.SystemFactory;

/** The verification resource ora.cvu as {@code crsctl stat res ora.cvu -p} shows it. */
public class CVU {
    private static final String RESOURCE = "ora.cvu";
    private final int m_checkInterval;

    private CVU(int checkInterval) {
        m_checkInterval = checkInterval;
    }

    static CVU read(String home) throws CVUException, NotExistsException {
        String crsctl = home + File.separator + "bin" + File.separator + "crsctl";
        if (!new File(crsctl).canExecute()) {
            throw new CVUException(crsctl + " does not exist or is not executable");
        }
        NativeResult res = new NativeResult();
        new SystemFactory().CreateSystem().runRemoteExecCmd(crsctl,
            new String[] {"stat", "res", RESOURCE, "-p"}, null, null, res);
        if (!res.getStatus()) {
            if (res.getOSString() != null && res.getOSString().contains("does not exist")) {
                throw new NotExistsException(res.getOSString());
            }
            throw new CVUException("crsctl stat res " + RESOURCE + " failed: " + res.getOSString());
        }
        for (String line : res.getResultString()) {
            if (line.startsWith("CHECK_INTERVAL=")) {
                try {
                    return new CVU(Integer.parseInt(line.substring("CHECK_INTERVAL=".length()).trim()));
                } catch (NumberFormatException e) {
                    throw new CVUException("bad CHECK_INTERVAL of " + RESOURCE + ": " + line);
                }
            }
        }
        throw new CVUException(RESOURCE + " shows no CHECK_INTERVAL");
    }

    /** @return the resource's check interval, in seconds */
    public int getCheckTime() {
        return m_checkInterval;
    }
}
