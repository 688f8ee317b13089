// Stand-in for an outside library (cluster management): message ids of the PrCi facility.
package oracle.cluster.resources;

/**
 * Ids of PrCi messages; the texts are in /messages/PrCi.properties.
 */
public interface PrCiMsgID
{
    /** IP address {0} and subnet mask {1} differ in length. */
    String IPADDR_SUBNETMASK_LENGTH_MISMATCH = "1001";

    /** The subnet from mask {0} and address {1} is not a valid address. */
    String INVALID_RESULTING_SUBNET_FORMAT = "1002";
}
