package wmt.radiodist.app;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import wmt.common.app.CommandLineArgumentAcceptor;
import wmt.common.gui.utilities.StringDictionary;

/**
 * The program's start, loaded by name through RadioWmtBuilder: its main window lists the
 * arguments it was handed.
 */
public class RadioWmtBuilderInternal implements Runnable,
        CommandLineArgumentAcceptor {

    private List _lines = new ArrayList();

    /**
     * Hands args on as key/value pairs, e.g. -file a.txt -mode x gives (-file, a.txt) and
     * (-mode, x); a last key alone gets null. Then runs on the event dispatch thread.
     */
    public static void main(String[] args) {
        RadioWmtBuilderInternal builder = new RadioWmtBuilderInternal();
        for (int i = 0; i < args.length; i += 2)
            builder.addCommandLineArgument(args[i], i + 1 < args.length ? args[i + 1] : null);
        SwingUtilities.invokeLater(builder);
    }

    public void addCommandLineArgument(String key, String value) {
        _lines.add(value == null ? key : key + " " + value);
    }

    /**
     * Opens the main window, one "key value" line a pair; closing it ends the program.
     */
    public void run() {
        JFrame frame = new JFrame("radio " + StringDictionary.VERSION_ID);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(new JScrollPane(new JList(_lines.toArray())));
        frame.setSize(400, 300);
        frame.setVisible(true);
    }
}
