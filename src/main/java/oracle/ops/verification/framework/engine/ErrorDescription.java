/*
 * Carries one error's message text plus an optional message id, cause and action. The text comes
 * either ready-made or from a MessageBundle lookup. getErrorMessage returns only the text, while
 * toString builds the fuller trace form; ResultSet.traceResultSet prints errors through toString.
 * Only the message is final, and cause and action can be set after construction.
 */
package oracle.ops.verification.framework.engine;

import oracle.cluster.verification.VerificationError;
import oracle.ops.mgmt.nls.MessageBundle;

/**
 * One error found by a verification: its message text, and where known the message id,
 * its cause and the action to take.
 */
public class ErrorDescription implements VerificationError
{
    private final String m_message;
    /**
     * Null unless a bundle constructor sets it; toString adds the "[id] " prefix only when it is
     * non-null.
     */
    private String m_msgId;
    private String m_cause;
    private String m_action;

    /**
     * Creates the error from a ready message text.
     */
    public ErrorDescription(String message)
    {
        m_message = message;
    }

    /**
     * Creates the error from message {@code msgId} of {@code bundle}, prefixed with its id.
     */
    public ErrorDescription(String msgId, MessageBundle bundle)
    {
        // Delegates with an empty argument array, so the bundle message is used without
        // substitutions.
        this(msgId, new String[0], bundle);
    }

    /**
     * Creates the error from message {@code msgId} of {@code bundle} filled with {@code args},
     * prefixed with its id.
     */
    public ErrorDescription(String msgId, String[] args, MessageBundle bundle)
    {
        // The lookup runs once, at construction; later bundle changes do not affect this error.
        m_message = bundle.getMessage(msgId, true, (Object[]) args);
        m_msgId = msgId;
    }

    /**
     * Creates the error from a ready message text that came from message {@code msgId} of
     * {@code bundle}.
     */
    public ErrorDescription(String message, MessageBundle bundle, String msgId)
    {
        // The text is stored as given and the id is kept only for the toString prefix.
        m_message = message;
        m_msgId = msgId;
    }

    /**
     * Creates the error from ready texts of the message, its cause and the action to take.
     */
    public ErrorDescription(String message, String cause, String action)
    {
        // This form sets no id, so toString shows no bracketed prefix.
        m_message = message;
        m_cause = cause;
        m_action = action;
    }

    /** Sets the text of the cause. */
    public void setCause(String cause)
    {
        m_cause = cause;
    }

    /** Sets the text of the action to take. */
    public void setAction(String action)
    {
        m_action = action;
    }

    /** Returns the message text. */
    @Override
    public String getErrorMessage()
    {
        // Only the text, with no id, cause or action; toString gives the combined form.
        return m_message;
    }

    /**
     * Returns the message with its id, cause and action where known, for the trace.
     */
    @Override
    public String toString()
    {
        // Parts are joined in a fixed order. Example: id "X1", message "m", cause "c", no action
        // gives "[X1] m Cause: c".
        StringBuilder sb = new StringBuilder();
        if (m_msgId != null) {
            sb.append('[').append(m_msgId).append("] ");
        }
        sb.append(m_message);
        if (m_cause != null) {
            sb.append(" Cause: ").append(m_cause);
        }
        if (m_action != null) {
            sb.append(" Action: ").append(m_action);
        }
        return sb.toString();
    }
}
