/*
 * Checks the event viewer and MidasData against generated .mid files. It covers stepping through
 * events with the frame's buttons, the plotted channel data, skipped events, 32-bit bank headers,
 * and the not-good state for missing, truncated or exhausted files.
 */
package prinovio;

import static org.junit.Assert.*;
import static prinovio.TestSupport.*;

import jas.hist.JASHist;
import jas.hist.JASHistData;

import java.io.File;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

public class ViewerTest {

    @Test
    public void viewerStepsThroughEventsAndPlotsChannels() throws Exception {
        // Channel c at bin i holds base + 1000 c + i, so every value identifies its event, channel
        // and bin.
        File file = midFile(event(1, 7, false, samples(20, 100)), event(1, 8, false, samples(20, 200)));
        MainFrame frame = new MainFrame();
        frame.setVisible(true);
        JTextField eventField = find(frame, JTextField.class, f -> "---".equals(f.getText()));
        choose(button(frame, "change"), file);
        click(frame, "read next event");
        assertEquals("7", eventField.getText());

        click(frame, "plot");
        JASHist plot = find(frame, JASHist.class, h -> true);
        assertTrue(plot.getHeight() > 0);
        assertSame(frame.midasData, ((JASHistData) plot.getDataSources().nextElement()).getDataSource());
        // Channel 0 of event 7 at bin 5 is 100 + 5; bins past the 20 samples stay 0.
        double[] values = frame.midasData.rebin(500, 0, 500, false, false)[0];
        assertEquals(500, values.length);
        assertEquals(105, values[5], 0);
        assertEquals(0, values[20], 0);

        click(frame, "plot++");
        // plot++ moves the channel selector on by one, to channel 1, whose bin 5 holds 100 + 1000
        // + 5.
        assertEquals(1, find(frame, JComboBox.class, c -> true).getSelectedIndex());
        assertEquals(1105, frame.midasData.rebin(500, 0, 500, false, false)[0][5], 0);
        assertEquals("Event 7, channel 1", frame.midasData.getTitle());

        click(frame, "read next event");
        assertEquals("8", eventField.getText());
        click(frame, "read next event");
        // After the second event, the field shows " --- ".
        assertEquals(" --- ", eventField.getText());
        frame.dispose();
    }

    @Test
    public void skipsRunEventsReadsLargeBankHeadersAndStopsAtEnd() throws Exception {
        File file = midFile(event(0x8000, 1, false, samples(4, 0)), event(0x8002, 2, false, samples(4, 0)),
                event(1, 3, true, samples(4, 7)), event(0x8001, 4, false, samples(4, 0)));
        // The constructor already reads up to the first data event, passing over the two events
        // ahead of it.
        MidasData data = new MidasData(file, true);
        assertTrue(data.isGood());
        assertEquals(3, data.getEventNumber());
        // Channel 63 with base 7 gives 7 + 63000 + i, read through the 12-byte bank header.
        assertArrayEquals(new int[] { 63007, 63008, 63009, 63010 }, data.getSamples(63));
        data.readEvent();
        // Only the 0x8001 event follows, so this read leaves the data not good.
        assertFalse(data.isGood());
    }

    @Test
    public void unreadableFilesAreNotGood() throws Exception {
        assertFalse(new MidasData(new File("no such file.mid"), true).isGood());
        byte[] whole = event(1, 1, false, samples(4, 0));
        // Cutting 10 bytes off the end leaves an incomplete event.
        assertFalse(new MidasData(midFile(Arrays.copyOf(whole, whole.length - 10)), true).isGood());
    }
}
