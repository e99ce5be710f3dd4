/*
 * Checks that RadioWmtBuilder opens a window titled "radio 4.3.330" with one line per key/value
 * pair. This holds both when run is called directly and when main pairs its arguments. assertLines
 * finds that window among the frames and disposes it.
 */
package wmt.radiodist.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class RadioWmtBuilderTest {

    @Test
    public void runOpensTheMainWindowListingThePairs() {
        RadioWmtBuilder builder = new RadioWmtBuilder();
        builder.addCommandLineArgument("-file", "a.txt");
        builder.addCommandLineArgument("-mode", "x");
        builder.run();
        assertLines(new String[] { "-file a.txt", "-mode x" });
    }

    @Test
    public void mainPairsItsArgumentsAndLeavesALastKeyAlone() throws Exception {
        RadioWmtBuilder.main(new String[] { "-file", "a.txt", "-verbose" });
        // main only queues the window, and the event thread runs queued tasks in order. This empty
        // task therefore returns only after the window's task has run.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        assertLines(new String[] { "-file a.txt", "-verbose" });
    }

    /**
     * Checks the lines of the open main window, then disposes it.
     */
    private static void assertLines(String[] expected) {
        JFrame window = null;
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++)
            if (frames[i].isVisible() && "radio 4.3.330".equals(frames[i].getTitle()))
                window = (JFrame) frames[i];
        assertNotNull(window);
        try {
            ListModel lines = ((JList) ((JScrollPane) window.getContentPane().getComponent(0))
                    .getViewport().getView()).getModel();
            assertEquals(expected.length, lines.getSize());
            for (int i = 0; i < expected.length; i++)
                assertEquals(expected[i], lines.getElementAt(i));
        } finally {
            // Disposing even on failure keeps this window from matching in a later test.
            window.dispose();
        }
    }
}
