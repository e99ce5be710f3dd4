/*
 * Loads a named start class and drives it by reflection. If the launcher carries the resource
 * application.jar.bz2, a BZip2 stream wrapping a zip archive, the class comes from a jar
 * decompressed once into the extracted directory; otherwise it comes from the launcher's own class
 * path. The constructor resolves the class, and newInstance, run, addCommandLineArgument and main
 * then look up and invoke its methods by name. Extraction writes a temporary file beside the
 * target and renames it, showing a centred dialog meanwhile.
 */
package wmt.radiodist.app;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.apache.tools.bzip2.BZip2InputStream;

import wmt.common.gui.utilities.StringDictionary;

public class BZipedMainProxy {

    /**
     * Set once by the constructor and read by every reflective call.
     */
    private Class _mainClass;

    public BZipedMainProxy(String startPoint) {

        File jarFile = extractedJarFile();
        try {
            // The stream is opened only to test whether the compressed jar is bundled; it is
            // closed at once and reopened inside extractJar.
            InputStream is = classForName("wmt.radiodist.app.RadioWmtBuilder").getResourceAsStream("/application.jar.bz2");
            if (is == null) {
                // Without the bundled archive the start class must already be visible to the
                // launcher's own loader.
                _mainClass = classForName("wmt.radiodist.app.RadioWmtBuilder").getClassLoader().loadClass(startPoint);
            } else {
                is.close();
                // Reuses a jar already extracted under the same version name, so decompression
                // happens once per version.
                extractJar(jarFile);
                URLClassLoader cl = makeClassLoader(jarFile);
                _mainClass = cl.loadClass(startPoint);
            }
        } catch (Exception e) {
            // A start class that cannot be had fails here, not at a later call.
            throw (NoClassDefFoundError) new NoClassDefFoundError(startPoint).initCause(e);
        }
    }

    private static URLClassLoader makeClassLoader(File jarFile)
            throws MalformedURLException {
        ClassLoader cl = classForName("wmt.radiodist.app.RadioWmtBuilder")
                .getClassLoader();

        if (cl instanceof URLClassLoader) {
            // put the extracted jar ahead of the launcher's own class path
            URLClassLoader parent = (URLClassLoader) cl;
            // For example, parent URLs [a, b] become [jar, a, b]; the new loader delegates to the
            // launcher loader's parent, so classes are looked for in the extracted jar before the
            // launcher's entries.
            URL urls[] = parent.getURLs();
            URL newUrls[] = new URL[urls.length + 1];

            System.arraycopy(urls, 0, newUrls, 1, urls.length);
            newUrls[0] = jarFile.toURL();

            return new URLClassLoader(newUrls, cl.getParent());
        } else {
            // Its URLs can't be read here, so the jar goes into a child loader that asks the
            // launcher loader first.
            return new URLClassLoader(new URL[] {
                jarFile.toURL()
            }, cl);
        }
    }

    private static void extractJar(File jarFileName) throws IOException {

        // Nothing is done, not even the dialog, if the jar already exists.
        if (!jarFileName.exists()) {
            jarFileName.getParentFile().mkdirs();
            // One 1 MB buffer is shared by all entries.
            byte b[] = new byte[1024 * 1024];
            final JDialog dlog = createProgressDialog();
            ZipInputStream zipIn = null;
            File tmpFile = null;
            ZipOutputStream out = null;
            try {
                zipIn = new ZipInputStream(
                        new BZip2InputStream(
                                classForName("wmt.radiodist.app.RadioWmtBuilder")
                                        .getResourceAsStream(
                                                "/application.jar.bz2")));

                File tempDir = jarFileName.getParentFile();
                // Created in the target's own directory so the final renameTo stays within one
                // directory.
                tmpFile = File.createTempFile(jarFileName.getName(), ".tmp",
                        tempDir);
                out = new ZipOutputStream(new FileOutputStream(
                        tmpFile));
                ZipEntry nextEntry = zipIn.getNextEntry();

                while (nextEntry != null) {
                    writeZipEntry(nextEntry, out, zipIn, b);
                    nextEntry = zipIn.getNextEntry();
                }
            } catch (IOException ioe) {
                // On failure the partial temporary file is removed and the error propagates, so
                // the code after finally does not run.
                if (tmpFile != null)
                    tmpFile.delete();
                throw ioe;
            } finally {
                // Hides and disposes the dialog whether or not opening and copying succeeded.
                showDialog(dlog, false);
                if (out != null)
                    out.close();
                if (zipIn != null)
                    zipIn.close();
            }
            // If another process made the jar meanwhile, that copy is kept and ours discarded; a
            // failed rename also just discards ours.
            if (jarFileName.exists())
                tmpFile.delete();
            else if (!tmpFile.renameTo(jarFileName))
                tmpFile.delete();
        }
    }

    private static JDialog createProgressDialog() {
        final JDialog dlog = new JDialog((Frame) null, "Decompressing");
        dlog.getContentPane().setLayout(new BorderLayout(6, 6));

        JLabel _progress = new JLabel("Decompressing, Please Wait ...");
        _progress.setHorizontalAlignment(JLabel.CENTER);
        dlog.getContentPane().add(_progress);

        dlog.pack();

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the dialog: a 1920-pixel screen and a 300-pixel dialog give x = 810.
        dlog.setLocation(new Point((screenSize.width - dlog.getWidth()) / 2,
                (screenSize.height - dlog.getHeight()) / 2));

        showDialog(dlog, true);
        return dlog;
    }

    private static void showDialog(final JDialog dlog, final boolean show) {
        // Visibility is changed on the event dispatch thread; a hidden dialog is disposed, so it
        // does not keep the program alive.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dlog.setVisible(show);
                if (!show)
                    dlog.dispose();
            }
        });
    }

    private static void writeZipEntry(ZipEntry nextEntry, ZipOutputStream out,
            ZipInputStream zipIn, byte[] b) throws IOException {
        // A fresh entry carries only name, comment, extra and time, so the output stream
        // compresses the data anew and records its own sizes and checksum.
        ZipEntry writeEntry = new ZipEntry(nextEntry.getName());
        writeEntry.setComment(nextEntry.getComment());
        writeEntry.setExtra(nextEntry.getExtra());
        writeEntry.setTime(nextEntry.getTime());
        out.putNextEntry(writeEntry);

        // Reads until the current entry ends, where the zip stream returns -1.
        int size = zipIn.read(b);
        while (size != -1) {
            out.write(b, 0, size);
            size = zipIn.read(b);
        }
        out.closeEntry();

        zipIn.closeEntry();
    }

    private static File extractedJarFile() {
        // With version 4.3.330 this gives extracted/radio4.3.330.jar, relative to the working
        // directory.
        return new File("extracted", "radio" + StringDictionary.VERSION_ID + ".jar");
    }

    /**
     * Failures to find or call run are printed, not thrown.
     */
    public void run(Object o) {
        try {
            Method m = _mainClass.getMethod("run");
            m.invoke(o);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any failure to find or call the method is printed, and the argument is then lost.
     */
    public void addCommandLineArgument(Object o, String key, String value) {
        Method m = null;
        try {
            m = _mainClass.getMethod(
                    "addCommandLineArgument",
                    new Class[] {
                            String.class, String.class });
            m.invoke(o, new Object[] {
                    key, value });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike run, lookup and invocation errors reach the caller; the null receiver suits a static
     * main.
     */
    public void main(String[] args) throws NoSuchMethodException,
            IllegalAccessException, InvocationTargetException {
        Method m = _mainClass.getMethod("main",
                new Class[] { String[].class });
        m.invoke(null, new Object[] { args });
    }

    /**
     * Needs an accessible no-argument constructor; on any failure it prints the error and returns
     * null.
     */
    public Object newInstance() {
        try {
            return _mainClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so callers, static initializers
     * included, need no throws clause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
