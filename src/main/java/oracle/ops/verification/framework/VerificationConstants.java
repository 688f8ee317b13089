package oracle.ops.verification.framework;

import java.io.File;

/**
 * Constants shared by the verification framework.
 */
public interface VerificationConstants
{
    /** The file separator of this platform. */
    String FSEP = File.separator;

    /** The file separator of this platform. */
    String FILE_SEPARATOR = File.separator;

    /** The line separator of this platform. */
    String LSEP = System.lineSeparator();

    /** The line separator of this platform. */
    String LINE_SEPARATOR = System.lineSeparator();
}
