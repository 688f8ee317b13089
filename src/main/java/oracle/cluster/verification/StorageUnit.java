/*
 * Units that an AvailableSpaceInfo tags its space with, in ordinal order BYTE to TBYTE.
 */
package oracle.cluster.verification;

/**
 * Units in which a storage size is given.
 */
public enum StorageUnit
{
    BYTE, KBYTE, MBYTE, GBYTE, TBYTE
}
