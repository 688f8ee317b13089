/*
 * Mutable holder that a fixup collector fills through the setters and addErrorDescription, then
 * hands out through the interface getters. Both node sets start empty and the script starts null,
 * so the getters return empty sets and null until something is set. Setters store the caller's set
 * itself, and every getter returns the live field, so changes on either side show in the other.
 */
package oracle.cluster.impl.verification;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.cluster.verification.FixupGeneratorResult;
import oracle.cluster.verification.VerificationError;
import oracle.ops.verification.framework.engine.ErrorDescription;

/**
 * The fixups collected for the nodes, filled in as they are collected.
 */
public class FixupGeneratorResultImpl implements FixupGeneratorResult
{
    private Set<String> m_fixableNodes = new HashSet<String>();
    private Set<String> m_nonFixableNodes = new HashSet<String>();
    private String m_fixupScript;
    /**
     * Accepts ErrorDescription objects, which implement VerificationError, and keeps them in the
     * order added.
     */
    private final List<VerificationError> m_errors = new ArrayList<VerificationError>();

    /** Sets the nodes whose fixup files were copied. */
    public void setFixableNodes(HashSet<String> nodes)
    {
        // Replaces the default empty set with the caller's object; passing null makes
        // getFixableNodes return null.
        m_fixableNodes = nodes;
    }

    /** Sets the nodes whose fixup files could not be copied. */
    public void setNonFixableNodes(HashSet<String> nodes)
    {
        m_nonFixableNodes = nodes;
    }

    /** Sets the path of the fixup script. */
    public void setFixupScript(String fixupScript)
    {
        m_fixupScript = fixupScript;
    }

    /** Adds an error met while collecting the fixups. */
    public void addErrorDescription(ErrorDescription error)
    {
        m_errors.add(error);
    }

    @Override
    public Set<String> getFixableNodes()
    {
        return m_fixableNodes;
    }

    @Override
    public Set<String> getNonFixableNodes()
    {
        return m_nonFixableNodes;
    }

    @Override
    public String getFixupScript()
    {
        return m_fixupScript;
    }

    @Override
    public List<VerificationError> getErrors()
    {
        return m_errors;
    }
}
