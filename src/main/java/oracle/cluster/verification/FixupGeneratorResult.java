package oracle.cluster.verification;

import java.util.List;
import java.util.Set;

/**
 * The fixups collected for the nodes: which nodes can be fixed by the fixup script and which
 * cannot.
 */
public interface FixupGeneratorResult
{
    /** Returns the nodes whose fixup files were copied to their work directory. */
    Set<String> getFixableNodes();

    /** Returns the nodes whose fixup files could not be copied. */
    Set<String> getNonFixableNodes();

    /** Returns the path of the fixup script to run on the fixable nodes, or null if none is. */
    String getFixupScript();

    /** Returns the errors met while collecting the fixups. */
    List<VerificationError> getErrors();
}
