/*
 * Masks console input after a prompt: the constructor prints the prompt, a caller runs run() on a
 * separate thread while reading, and stopMasking() ends the loop once the input is in. The two
 * threads share only the volatile flag; if stopMasking comes before run starts, run returns at
 * once.
 */
package oracle.ops.verification.framework.util;

/**
 * Masks what is typed after a prompt on the console: while it runs, each echoed character is
 * overwritten with a blank, until stopMasking() is called. Without a console (input and output
 * redirected) nothing is echoed, so only the prompt is shown.
 */
public class EraserThread implements Runnable {

    /**
     * Volatile so the write made by stopMasking on the reading thread is seen by the loop without
     * any locking.
     */
    private volatile boolean m_masking = true;

    /**
     * Shows the prompt.
     * @param prompt the text shown before the input
     */
    public EraserThread(String prompt) {
        System.out.print(prompt + " ");
        System.out.flush();
    }

    /**
     * Overwrites the last echoed character with a blank until stopMasking() is called.
     */
    public void run() {
        if (System.console() == null) {
            return;
        }
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        while (m_masking) {
            // Backspace then a blank: steps back over the last echoed character and overwrites it,
            // repeated about every millisecond so a typed character shows only briefly.
            System.out.print("\010 ");
            System.out.flush();
            try {
                Thread.sleep(1);
            } catch (InterruptedException ie) {
                // An interrupt ends masking just as stopMasking would, leaving the flag unchanged.
                return;
            }
        }
    }

    /**
     * Stops masking.
     */
    public void stopMasking() {
        m_masking = false;
    }
}
