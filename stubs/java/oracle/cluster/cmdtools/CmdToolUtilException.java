// Stand-in for an outside library (cluster management): the failure of a clusterware command-line tool helper.
package oracle.cluster.cmdtools;

/**
 * Thrown when a clusterware tool helper cannot be set up or its tool fails.
 */
public class CmdToolUtilException extends Exception
{
    /**
     * @param message what went wrong
     */
    public CmdToolUtilException(String message)
    {
        super(message);
    }
}
