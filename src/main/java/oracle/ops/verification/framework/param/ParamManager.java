/*
 * Keeps one process-wide instance in a static field; it is replaced by every init and read by
 * getInstance, both synchronized. The constructor scans the words once and pairs each known key
 * with the word after it, building a map of Arguments. The getters only read that map or the saved
 * word list, so an instance never changes after it is built.
 */
package oracle.ops.verification.framework.param;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The parsed command line of this process. It is uninitialised until {@link #init} gives it the
 * command-line words.
 */
public final class ParamManager {

    /** How the framework is driven. */
    public enum OperationMode {
        /** From the command line. */
        MODE_CLI,
        /** From a program through the API; there is no command line string. */
        MODE_API
    }

    /**
     * Null means uninitialised; getInstance throws while it is null.
     */
    private static ParamManager s_instance = null;

    private final OperationMode m_mode;
    private final List<String> m_words;
    private final Map<String, Argument> m_args = new HashMap<String, Argument>();

    private ParamManager(OperationMode mode, String[] words) {
        m_mode = mode;
        // Cloning means later changes to the caller's array do not alter the saved words.
        m_words = Arrays.asList(words.clone());
        List<String> keys = Arrays.asList(Argument.ALL_KEYS);
        // Stopping one word early means a key given as the last word has no value and is ignored.
        for (int i = 0; i + 1 < words.length; i++) {
            if (keys.contains(words[i])) {
                // A repeated key overwrites the earlier one; for example "-n a -n b" keeps "b".
                m_args.put(words[i], new Argument(words[i], words[i + 1]));
                // The value word is skipped, so a value that happens to equal a key is not read as
                // a key; for example "-r -n" gives -r the value "-n".
                i++;
            }
        }
    }

    /**
     * Initialises the ParamManager of this process from command-line words, e.g.
     * {@code init(OperationMode.MODE_CLI, "stage", "-post", "crsinst", "-n", "node1,node2", "-r", "11gR2")}.
     * An argument word (Argument.ARG_*) takes the next word as its value. A null mode makes the
     * ParamManager uninitialised again.
     *
     * @return the new ParamManager, or null when mode is null
     */
    public static synchronized ParamManager init(OperationMode mode, String... words) {
        // Each call replaces the instance; code that already holds the old object keeps using it.
        s_instance = mode == null ? null : new ParamManager(mode, words);
        return s_instance;
    }

    /**
     * @return the ParamManager of this process
     * @throws UninitializedParamManagerException before {@link #init}
     */
    public static synchronized ParamManager getInstance() throws UninitializedParamManagerException {
        if (s_instance == null) {
            throw new UninitializedParamManagerException("The command-line parameters have not been parsed yet");
        }
        return s_instance;
    }

    /** @return how the framework is driven */
    public OperationMode getMode() {
        return m_mode;
    }

    /** @return the argument with this key, or null when it was not given */
    public Argument getArgument(String key) {
        return m_args.get(key);
    }

    /** @return true when the argument with this key was given */
    public boolean hasArgument(String key) {
        return m_args.containsKey(key);
    }

    /** @return the argument's value, or null when it was not given */
    public String getSinglePartArgVal(String key) {
        Argument arg = m_args.get(key);
        return arg == null ? null : arg.getValue();
    }

    /** @return the argument's comma-separated parts without empty ones, or null when it was not given */
    public String[] getMultiPartArgVal(String key) {
        Argument arg = m_args.get(key);
        if (arg == null) {
            return null;
        }
        // Parts are trimmed and empty ones dropped; for example " a, ,b," gives ["a", "b"]. A
        // value of only commas gives an empty array, not null.
        return Arrays.stream(arg.getValue().split(",")).map(String::trim).filter(s -> !s.isEmpty())
                     .toArray(String[]::new);
    }

    /** @return the command-line words joined by blanks; null in API mode */
    public String getCommandLineString() {
        return m_mode == OperationMode.MODE_API ? null : String.join(" ", m_words);
    }

    /** @return true when the command is a stage verification */
    public boolean checkArgStage() {
        // Only the first word is checked, so "stage" anywhere else does not count.
        return !m_words.isEmpty() && m_words.get(0).equals(CLSyntax.STR_STAGE);
    }

    /** @return true when an installer configuration file was given and exists */
    public boolean checkInstallConfigFile() {
        String file = getSinglePartArgVal(Argument.ARG_INSTALLCONFIGFILE);
        // isFile is false for a directory, so a directory path gives false.
        return file != null && new File(file).isFile();
    }
}
