/*
 * Holds what one lookup learned about one file: its name, owner, group, octal permissions, a
 * "0"/"1" status and an error text. The name is fixed at construction; everything else is set
 * afterwards. Nothing checks that the values agree, e.g. a status of "0" together with an error
 * string.
 */
package oracle.ops.verification.framework.util;

/**
 * The attributes of one file on one node. Status "0" means the file exists and was read,
 * "1" means it does not exist or could not be read (see the error string).
 */
public class FileInfo
{
    private final String m_fileName;
    private String m_owner;
    private String m_group;
    private String m_permissions;
    /**
     * Starts at "1", so an entry whose status was never set reads as a file that was not read.
     * Owner, group, permissions and error text stay null until set.
     */
    private String m_status = "1";
    private String m_errorString;

    /**
     * Creates the information for the file {@code fileName}; its status is "1" until set.
     */
    public FileInfo(String fileName)
    {
        m_fileName = fileName;
    }

    /** Returns the file name as requested. */
    public String getFileName()
    {
        return m_fileName;
    }

    /** Returns the name of the owning user. */
    public String getFileOwner()
    {
        return m_owner;
    }

    /** Sets the name of the owning user. */
    public void setFileOwner(String owner)
    {
        m_owner = owner;
    }

    /** Returns the name of the owning group. */
    public String getFileGroup()
    {
        return m_group;
    }

    /** Sets the name of the owning group. */
    public void setFileGroup(String group)
    {
        m_group = group;
    }

    /** Returns the permissions in octal, e.g. "755". */
    public String getFilePermissions()
    {
        return m_permissions;
    }

    /** Sets the permissions in octal, e.g. "755". */
    public void setFilePermissions(String permissions)
    {
        m_permissions = permissions;
    }

    /** Returns "0" if the file was read, "1" if not. */
    public String getStatus()
    {
        return m_status;
    }

    /** Sets the status: "0" the file was read, "1" it was not. */
    public void setStatus(String status)
    {
        // Stores any string as given; only "0" and "1" carry the meaning described above.
        m_status = status;
    }

    /** Returns the text saying why the file could not be read. */
    public String getErrorString()
    {
        return m_errorString;
    }

    /** Sets the text saying why the file could not be read. */
    public void setErrorString(String errorString)
    {
        m_errorString = errorString;
    }
}
