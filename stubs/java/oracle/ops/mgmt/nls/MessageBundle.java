// Stand-in for an outside library (cluster management): message texts of one facility, loaded from the classpath.
package oracle.ops.mgmt.nls;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Properties;

/**
 * The texts of one message facility, read from {@code /messages/<facility>.properties}.
 */
public class MessageBundle
{
    private final String m_prefix;
    private final Properties m_texts = new Properties();

    private MessageBundle(String facility)
    {
        m_prefix = facility.toUpperCase(Locale.ROOT);
        try (InputStream in = MessageBundle.class.getResourceAsStream("/messages/" + facility + ".properties")) {
            if (in != null) {
                m_texts.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Returns the bundle of the given facility, e.g. "Prvf".
     */
    public static MessageBundle getMessageBundle(String facility)
    {
        return new MessageBundle(facility);
    }

    /**
     * Returns the text of message {@code id} with {0}-style arguments filled in; with
     * {@code withId} it is prefixed "FACILITY-id : ". An unknown id gives "FACILITY-id".
     */
    public String getMessage(String id, boolean withId, Object... args)
    {
        String text = m_texts.getProperty(id);
        if (text == null) {
            return m_prefix + "-" + id;
        }
        text = MessageFormat.format(text, args);
        return withId ? m_prefix + "-" + id + " : " + text : text;
    }

    /**
     * Same as {@link #getMessage(String, boolean, Object...)} for string arguments.
     */
    public String getMessage(String id, boolean withId, String[] args)
    {
        return getMessage(id, withId, (Object[]) args);
    }
}
