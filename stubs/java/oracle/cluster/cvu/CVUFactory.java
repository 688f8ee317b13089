// Stand-in for an outside library (cluster management): finds the cluster verification resource of this host's cluster.
package oracle.cluster.cvu;

import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nativesystem.NativeException;
import oracle.ops.mgmt.nativesystem.SystemFactory;

/** Gives the verification resource (ora.cvu) of the cluster stack configured on this host. */
public class CVUFactory {
    private final String m_home;

    private CVUFactory(String home) {
        m_home = home;
    }

    /** @return the factory for this host's cluster @throws CVUException no cluster stack home is configured here */
    public static CVUFactory getInstance() throws CVUException {
        String home;
        try {
            home = new SystemFactory().CreateSystem().getCRSHome(null, new Version());
        } catch (NativeException e) {
            throw new CVUException(e.getMessage());
        }
        if (home == null) {
            throw new CVUException("no cluster stack home is configured on this host");
        }
        return new CVUFactory(home);
    }

    /**
     * @return the verification resource, read with the home's crsctl
     * @throws NotExistsException the cluster has no such resource
     * @throws CVUException crsctl could not be run
     */
    public CVU getCVU() throws CVUException, NotExistsException {
        return CVU.read(m_home);
    }
}
