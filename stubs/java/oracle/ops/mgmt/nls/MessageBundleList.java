// Stand-in for an outside library (cluster management): the names of the message facilities.
package oracle.ops.mgmt.nls;

/**
 * Names of the message facilities.
 */
public class MessageBundleList
{
    /** Facility names as passed to {@link MessageBundle#getMessageBundle(String)}. */
    public interface FacilityList
    {
        /** The Prvg facility. */
        String Prvg = "Prvg";
    }
}
