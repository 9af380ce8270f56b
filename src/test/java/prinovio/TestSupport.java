/*
 * Builds .mid files for the tests and drives Swing by finding components by type and label text.
 * event lays out one event as little-endian bytes, midFile joins such events into a temporary
 * file, and samples supplies the data. find walks the component tree, and button, click, answer
 * and choose build on it. answer queues the dialog handler before the opening click, which lets
 * tests fill in modal dialogs without blocking forever.
 */
package prinovio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/** Writes .mid files for the tests, and finds and answers Swing components as a user would. */
public class TestSupport {

    /** A .mid file holding the given events. */
    public static File midFile(byte[]... events) throws IOException {
        File file = File.createTempFile("events", ".mid");
        // Removed when the JVM exits, so repeated runs leave no files behind.
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (byte[] event : events) out.write(event);
        }
        return file;
    }

    /** One event whose single bank holds the samples of 64 channels, each of the same length. */
    public static byte[] event(int eventId, int serialNumber, boolean bank32, int[][] samples) {
        // Two bytes per sample: 64 channels of 20 bins give 2560.
        int size = samples.length * samples[0].length * 2;
        int bankHeader = bank32 ? 12 : 8;
        // Rounds up to a multiple of 8, so 10 becomes 16; allocate zero-fills the padding.
        int padded = (size + 7) / 8 * 8;
        ByteBuffer b = ByteBuffer.allocate(16 + 8 + bankHeader + padded).order(ByteOrder.LITTLE_ENDIAN);
        // The 16-byte event header: id, a mask of 1, serial number and a zero word, followed on
        // the next line by the size of everything after the header.
        b.putShort((short) eventId).putShort((short) 1).putInt(serialNumber).putInt(0);
        // Then the size of the bank area and a flags word that changes with the bank-header width
        // that follows.
        b.putInt(8 + bankHeader + padded).putInt(bankHeader + padded).putInt(bank32 ? 0x11 : 0x01);
        b.put("ADC0".getBytes());
        // A 32-bit bank header widens type and size to ints, hence 12 bytes instead of 8.
        if (bank32) b.putInt(4).putInt(size);
        else b.putShort((short) 4).putShort((short) size);
        // Channels are written in order, and each sample is truncated to 16 bits.
        for (int[] channel : samples) {
            for (int sample : channel) b.putShort((short) sample);
        }
        return b.array();
    }

    /** 64 channels of nBins samples: channel c holds base + 1000 c + i at bin i. */
    public static int[][] samples(int nBins, int base) {
        int[][] samples = new int[64][nBins];
        for (int c = 0; c < 64; c++) {
            for (int i = 0; i < nBins; i++) samples[c][i] = base + 1000 * c + i;
        }
        return samples;
    }

    /** The first component under root of the given type that passes the test, or null. */
    public static <T> T find(Container root, Class<T> type, Predicate<T> test) {
        // Depth first: a component is tested before its children, so the outermost match wins.
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) return type.cast(c);
            if (c instanceof Container) {
                T found = find((Container) c, type, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static AbstractButton button(Container root, String text) {
        // Returns null if no button has this text; click then fails with an exception out of
        // invokeAndWait.
        return find(root, AbstractButton.class, b -> text.equals(b.getText()));
    }

    /** Presses the button with this text on the event thread. */
    public static void click(Container root, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> button(root, text).doClick());
    }

    /** Presses opener on the event thread and, while the modal dialog it opens shows, runs inside. */
    public static void answer(AbstractButton opener, Consumer<Window> inside) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Queued before the click, so it runs inside the modal dialog's own event loop once
            // the dialog shows; queued after, it would wait until the dialog had closed.
            SwingUtilities.invokeLater(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing()) {
                        try {
                            inside.accept(w);
                        } finally {
                            // Disposing even when inside throws closes the dialog, which lets
                            // doClick return and invokeAndWait finish instead of hanging.
                            w.dispose();
                        }
                    }
                }
            });
            opener.doClick();
        });
    }

    /** Presses opener and picks file in the file chooser it opens. */
    public static void choose(AbstractButton opener, File file) throws Exception {
        answer(opener, w -> {
            JFileChooser chooser = find(w, JFileChooser.class, c -> true);
            // A file that the chooser's filter rejects is not picked; the dialog just closes with
            // nothing selected.
            if (chooser.getFileFilter().accept(file)) {
                chooser.setSelectedFile(file);
                chooser.approveSelection();
            }
        });
    }
}
