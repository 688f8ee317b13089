// Stand-in for an outside library (tracing): writes trace lines at the set level to the set file or to stdout.
package oracle.ops.mgmt.trace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Arrays;
import java.util.IllegalFormatException;

/**
 * Process-wide tracing. Tracing is off until enabled. A line is written when tracing is on and its
 * level is at most the set level; a line without a level has level 1. Until {@link #configure}
 * names a file, lines go to standard output.
 */
public final class Trace {

    private static boolean s_enabled = false;
    private static int s_level = 1;
    private static boolean s_savePreviousLog = false;
    private static long s_maxBytes = 0;
    private static int s_maxFiles = 1;
    private static String s_filePerm = null;
    private static boolean s_processOption = false;
    private static File s_file = null;
    private static PrintStream s_out = System.out;
    private static long s_written = 0;

    private Trace() {
    }

    /** @return true when tracing is on and lines of this level are written */
    public static synchronized boolean isLevelEnabled(int level) {
        return s_enabled && level <= s_level;
    }

    /** @return true when tracing is on */
    public static synchronized boolean isTraceEnabled() {
        return s_enabled;
    }

    /** Turns tracing on. */
    public static synchronized void enableTracing() {
        s_enabled = true;
    }

    /** Turns tracing on or off. */
    public static synchronized void traceEnabled(boolean enabled) {
        s_enabled = enabled;
    }

    /** Sets the highest level written. */
    public static synchronized void setTraceLevel(int level) {
        s_level = level;
    }

    /** Sets how many trace files are kept: the current one and the older ones (file.1, file.2, ...). */
    public static synchronized void setMaxLogOutputFiles(int files) {
        s_maxFiles = files;
    }

    /** Sets the size in megabytes after which the trace file is rolled over to file.1. */
    public static synchronized void setMaxLogOutputSize(int megabytes) {
        s_maxBytes = megabytes * 1024L * 1024L;
    }

    /** When true, a non-empty trace file met by {@link #configure} is moved aside to file.1 first. */
    public static synchronized void setSavePreviousLog(boolean save) {
        s_savePreviousLog = save;
    }

    /** Sets the octal permissions (e.g. "0666") given to the trace file when it is opened. */
    public static synchronized void setTraceFilePerm(String octalPerm) {
        s_filePerm = octalPerm;
    }

    /** When true, each line starts with the process id. */
    public static synchronized void setTraceProcessOption(boolean withProcessId) {
        s_processOption = withProcessId;
    }

    /**
     * Chooses where lines go: standard output when toStdout, else the named file.
     * The first, third, fourth and sixth arguments are accepted for the callers' signature; this
     * stand-in does not use them.
     *
     * @return true when the output is ready, false when the file could not be opened
     */
    public static synchronized boolean configure(boolean toStderr, boolean toStdout, boolean withTime,
                                                 boolean withThread, String fileName, boolean toFile,
                                                 boolean append) {
        closeFile();
        if (toStdout) {
            return true;
        }
        if (fileName == null) {
            return false;
        }
        File file = new File(fileName);
        if (s_savePreviousLog && file.length() > 0) {
            roll(file);
        }
        return openFile(file, append);
    }

    /** Writes a line at level 1. */
    public static void out(String msg) {
        write(1, msg);
    }

    /** Writes a line at the given level. */
    public static void out(int level, String msg) {
        write(level, msg);
    }

    /** Writes a printf-style line at level 1. */
    public static void out(String format, Object... args) {
        if (isLevelEnabled(1)) {
            write(1, format(format, args));
        }
    }

    /** Writes a printf-style line at the given level. */
    public static void out(int level, String format, Object... args) {
        if (isLevelEnabled(level)) {
            write(level, format(format, args));
        }
    }

    /** Writes an exception with its stack at level 1. */
    public static void out(Throwable t) {
        if (isLevelEnabled(1)) {
            StringWriter sw = new StringWriter();
            t.printStackTrace(new PrintWriter(sw));
            write(1, sw.toString().stripTrailing());
        }
    }

    private static String format(String format, Object[] args) {
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            return format + " " + Arrays.toString(args);
        }
    }

    private static synchronized void write(int level, String msg) {
        if (!isLevelEnabled(level)) {
            return;
        }
        String line = s_processOption ? "[" + ProcessHandle.current().pid() + "] " + msg : msg;
        s_out.println(line);
        if (s_file != null) {
            s_written += line.length() + 1;
            if (s_maxBytes > 0 && s_written > s_maxBytes) {
                File file = s_file;
                closeFile();
                roll(file);
                openFile(file, false);
            }
        }
    }

    private static boolean openFile(File file, boolean append) {
        try {
            s_out = new PrintStream(new FileOutputStream(file, append), true);
        } catch (IOException e) {
            return false;
        }
        s_file = file;
        s_written = file.length();
        if (s_filePerm != null) {
            try {
                int mode = Integer.parseInt(s_filePerm, 8);
                StringBuilder rwx = new StringBuilder();
                for (int bit = 8; bit >= 0; bit--) {
                    rwx.append((mode & (1 << bit)) != 0 ? "rwx".charAt((8 - bit) % 3) : '-');
                }
                Files.setPosixFilePermissions(file.toPath(), PosixFilePermissions.fromString(rwx.toString()));
            } catch (IOException | UnsupportedOperationException e) {
                // The file stays with the permissions it was created with.
            }
        }
        return true;
    }

    private static void closeFile() {
        if (s_file != null) {
            s_out.close();
        }
        s_file = null;
        s_out = System.out;
    }

    /** Shifts file.(n-2) to file.(n-1), ..., file to file.1, keeping s_maxFiles files in all. */
    private static void roll(File file) {
        for (int i = s_maxFiles - 1; i >= 1; i--) {
            File src = i == 1 ? file : new File(file.getPath() + "." + (i - 1));
            File dst = new File(file.getPath() + "." + i);
            if (src.exists()) {
                dst.delete();
                src.renameTo(dst);
            }
        }
        file.delete();
    }
}
