/*
 * Submits each Command's execute as a task to a pool with one thread per command, so all of them
 * run at once. It then walks the futures in command order and turns each outcome, together with
 * the command's error, output and trace, into a Result.
 */
package oracle.ops.verification.framework.global;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import oracle.ops.mgmt.command.Command;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;

/**
 * Runs commands for their nodes, all at once, and puts each command's Result in a ResultSet
 * keyed by its node.
 */
public class GlobalHandler
{
    /** Creates the handler. */
    public GlobalHandler()
    {
    }

    /**
     * Runs every command and waits for them, at most {@code timeout} seconds when it is above 0.
     * A command that produced its output gets status 1 with the output as info element 0; any
     * other gets status 2 with the reason. The command's trace lines go to the trace set.
     * Returns true when every command produced its output.
     */
    public boolean submit(Command[] cmds, int timeout, ResultSet rs)
    {
        List<Callable<Boolean>> tasks = new ArrayList<Callable<Boolean>>();
        for (Command cmd : cmds) {
            tasks.add(cmd::execute);
        }
        boolean all = true;
        // newFixedThreadPool rejects zero threads, hence the minimum of 1. With no commands,
        // invokeAll returns an empty list, the loop does nothing and the method returns true.
        ExecutorService pool = Executors.newFixedThreadPool(Math.max(1, cmds.length));
        try {
            // With a timeout, invokeAll cancels every task unfinished at the deadline, and get on
            // that future then throws CancellationException.
            List<Future<Boolean>> done = timeout > 0
                ? pool.invokeAll(tasks, timeout, TimeUnit.SECONDS) : pool.invokeAll(tasks);
            for (int i = 0; i < cmds.length; i++) {
                // The command's own error is read first, so a command that returned false keeps
                // its own reason; a timeout or a thrown exception replaces it.
                String error = cmds[i].getError();
                boolean ok;
                try {
                    ok = done.get(i).get();
                } catch (CancellationException e) {
                    ok = false;
                    error = "timed out after " + timeout + " seconds";
                } catch (ExecutionException e) {
                    ok = false;
                    error = String.valueOf(e.getCause());
                }
                Result result = new Result(cmds[i].getNode(), ok ? 1 : 2);
                if (ok) {
                    result.addResultInfo(cmds[i].getOutput());
                } else {
                    result.addErrorDescription(new ErrorDescription(error));
                }
                for (String line : cmds[i].getTrace()) {
                    result.addTraceInfo(line);
                }
                rs.addResult(cmds[i].getNode(), result);
                all &= ok;
            }
        } catch (InterruptedException e) {
            // The interrupt flag is restored and false is returned; Results already added to rs
            // stay there.
            Thread.currentThread().interrupt();
            return false;
        } finally {
            // Runs on every path, so pool threads never outlive the call.
            pool.shutdownNow();
        }
        return all;
    }
}
