/*
 * Holds the version string; run with the single argument -tag it prints 4_3_330, otherwise
 * 4.3.330.
 */
package wmt.common.gui.utilities;

public class StringDictionary {
    public static final String VERSION_ID = "4.3.330";

    private StringDictionary() {
    }

    public static void main(String args[]) {
        if (args.length == 1 && "-tag".equals(args[0]))
            System.out.println((VERSION_ID).replace('.', '_'));
        else
            System.out.println(VERSION_ID);

    }
}
