/*
 * Static helpers that each write exactly one line to standard output. Problems get an "ERROR:" or
 * "WARNING:" prefix, node lists get a leading tab, and nothing is buffered or kept.
 */
package oracle.ops.verification.framework.report;

import java.util.Collection;

/**
 * Prints the report of a verification to standard output.
 */
public final class ReportUtil
{
    /**
     * The private constructor prevents instances.
     */
    private ReportUtil()
    {
    }

    /** Prints an error text as one report line. */
    public static void printError(String message)
    {
        System.out.println("ERROR: " + message);
    }

    /** Prints a warning text as one report line. */
    public static void printWarning(String message)
    {
        System.out.println("WARNING: " + message);
    }

    /** Prints a line of the report. */
    public static void sureprintln(String line)
    {
        System.out.println(line);
    }

    /** Prints a list of nodes as one indented, comma separated line. */
    public static void sureprintNodelist(String[] nodes)
    {
        // Nodes are joined with no blanks; for example ["n1", "n2"] prints a tab followed by
        // "n1,n2".
        System.out.println("\t" + String.join(",", nodes));
    }

    /** Prints a list of nodes as one indented, comma separated line. */
    public static void sureprintNodelist(Collection<String> nodes)
    {
        System.out.println("\t" + String.join(",", nodes));
    }
}
