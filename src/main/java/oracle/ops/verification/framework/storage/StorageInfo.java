/*
 * An immutable pair of device name and file system type. TypeFinder fills it from the first data
 * line of df output, and both fields are set once in the constructor.
 */
package oracle.ops.verification.framework.storage;

/**
 * The storage that holds a path on a node: the device (or file system source) and its type.
 */
public class StorageInfo
{
    private final String m_name;
    private final String m_type;

    /** Creates the info for the device {@code name} of file system type {@code type}. */
    public StorageInfo(String name, String type)
    {
        m_name = name;
        m_type = type;
    }

    /** Returns the device or file system source, e.g. "/dev/sda1". */
    public String getName()
    {
        return m_name;
    }

    /** Returns the file system type, e.g. "ext4". */
    public String getType()
    {
        return m_type;
    }
}
