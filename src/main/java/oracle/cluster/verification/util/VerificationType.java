/*
 * Twelve verification kinds: eight PREREQ_ kinds and four SYSREQ_ kinds; the code does not depend
 * on their ordinals.
 */
package oracle.cluster.verification.util;

/**
 * The kinds of pre-requisite and system requirement verification.
 */
public enum VerificationType
{
    PREREQ_CRS_INST,
    PREREQ_DB_INST,
    PREREQ_DB_CONFIG,
    PREREQ_NODE_ADD,
    PREREQ_SI_DB_INST,
    PREREQ_SI_DB_CONFIG,
    PREREQ_SI_HA_INST,
    PREREQ_SI_HA_CONFIG,
    SYSREQ_CRS,
    SYSREQ_DB,
    SYSREQ_SI_DB,
    SYSREQ_SI_HA
}
