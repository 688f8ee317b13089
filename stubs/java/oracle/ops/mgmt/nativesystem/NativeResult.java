// Stand-in for an outside library (cluster management): the outcome of a native call (status, output lines, OS error text).
package oracle.ops.mgmt.nativesystem;

/**
 * The outcome of a native call: success flag, output lines or a single output value, and the
 * operating system's error text.
 */
public class NativeResult
{
    private boolean m_status;
    private String[] m_resultString = new String[0];
    private String m_stringResult;
    private String m_osString;

    /** Creates an unsuccessful result with no output. */
    public NativeResult()
    {
    }

    /** Returns true if the call succeeded. */
    public boolean getStatus()
    {
        return m_status;
    }

    /** Sets whether the call succeeded. */
    public void setStatus(boolean status)
    {
        m_status = status;
    }

    /** Returns the output lines. */
    public String[] getResultString()
    {
        return m_resultString;
    }

    /** Sets the output lines. */
    public void setResultString(String[] lines)
    {
        m_resultString = lines;
    }

    /** Returns the single output value. */
    public String getStringResult()
    {
        return m_stringResult;
    }

    /** Sets the single output value. */
    public void setStringResult(String value)
    {
        m_stringResult = value;
    }

    /** Returns the operating system's error text. */
    public String getOSString()
    {
        return m_osString;
    }

    /** Sets the operating system's error text. */
    public void setOSString(String text)
    {
        m_osString = text;
    }
}
