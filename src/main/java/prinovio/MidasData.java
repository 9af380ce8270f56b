/*
 * Reads a MIDAS file event by event. Each event is a 16-byte header followed by a data block, and
 * only the block's first bank is decoded, into a [channel][bin] table of unsigned 16-bit ADC
 * samples. The table and the event number change only once a whole data event has been read, so
 * callers always see one consistent event. The same object also serves as plot data for one
 * channel: setChannel and setPlotBins choose what rebin returns.
 */
package prinovio;

import jas.hist.Rebinnable1DHistogramData;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The events of one MIDAS .mid file, read one at a time, and the plot data of one channel of
 * the current event. All numbers in the file are little-endian.
 */
public class MidasData implements Rebinnable1DHistogramData {
    static final int N_CHANNEL = 64;
    /** Flag bit of the bank header for banks with 32-bit type and size. */
    static final int BANK32 = 0x10;

    DataInputStream in;
    /** Whether the last read gave an event. */
    boolean good = false;
    int eventNumber;
    /** ADC samples of the current event, [channel][time bin]. */
    int[][] samples = new int[N_CHANNEL][0];
    int channel;
    int plotBins;

    /**
     * Opens the file and, with readFirstEvent, reads its first data event. A file that cannot be
     * opened or read leaves the object not good.
     */
    public MidasData(File file, boolean readFirstEvent) {
        try {
            in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
        } catch (IOException e) {
            // The stream stays null; a later readEvent then fails inside read and the failure is
            // caught, so the object simply stays not good.
            return;
        }
        if (readFirstEvent) {
            readEvent();
        }
    }

    /**
     * Reads the next data event, skipping begin of run, end of run and message events. At the end
     * of the file, or on a broken one, the object is no longer good and keeps the last samples.
     */
    public void readEvent() {
        // Cleared first, so that any exception below leaves the object not good.
        good = false;
        try {
            while (!good) {
                ByteBuffer header = read(16);
                // Header fields in order: event id, trigger mask, serial number, time stamp, data
                // size. The id is read as unsigned 16 bits.
                int eventId = header.getShort() & 0xFFFF;
                header.getShort(); // trigger mask
                int serialNumber = header.getInt();
                header.getInt(); // time stamp
                // The whole data block is read even for skipped events, which leaves the stream at
                // the next header.
                ByteBuffer data = read(header.getInt());
                if (eventId < 0x8000 || eventId > 0x8002) {
                    readFirstBank(data);
                    // Set only after the bank is decoded, so a failure inside readFirstBank keeps
                    // the previous event number.
                    eventNumber = serialNumber;
                    good = true;
                }
            }
        } catch (IOException | RuntimeException e) {
            // End of file, a negative size or a bank shorter than it claims all end up here and
            // close the stream; later reads on the closed stream fail the same way.
            close();
        }
    }

    void readFirstBank(ByteBuffer data) {
        data.getInt(); // total size of the banks
        // The second word holds the flags; BANK32 decides whether the bank header uses 32-bit or
        // 16-bit type and size.
        boolean bank32 = (data.getInt() & BANK32) != 0;
        data.position(data.position() + 4); // bank name
        int size;
        if (bank32) {
            data.getInt();
            size = data.getInt();
        } else {
            data.getShort();
            size = data.getShort() & 0xFFFF;
        }
        // Samples are 2 bytes each, split evenly over 64 channels: a 2560-byte bank gives 1280
        // samples, or 20 bins per channel. Bytes beyond the last complete set of 64 samples are
        // ignored.
        int nBins = size / 2 / N_CHANNEL;
        int[][] eventSamples = new int[N_CHANNEL][nBins];
        for (int iChan = 0; iChan < N_CHANNEL; iChan++) {
            for (int iBin = 0; iBin < nBins; iBin++) {
                // Channel-major order: all bins of channel 0 first, then channel 1, and so on. The
                // & 0xFFFF reads each sample as a value from 0 to 65535.
                eventSamples[iChan][iBin] = data.getShort() & 0xFFFF;
            }
        }
        // The table is built locally and swapped in at the end, so a short bank leaves the
        // previous samples whole.
        samples = eventSamples;
    }

    ByteBuffer read(int length) throws IOException {
        byte[] bytes = new byte[length];
        // Throws EOFException when fewer than length bytes remain.
        in.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    void close() {
        try {
            if (in != null) in.close();
        } catch (IOException e) {
        }
    }

    public boolean isGood() {
        return good;
    }

    public int getEventNumber() {
        return eventNumber;
    }

    /** The ADC samples of one channel of the current event, one per time bin. */
    public int[] getSamples(int iChannel) {
        return samples[iChannel];
    }

    public void setChannel(int iChannel) {
        channel = iChannel;
    }

    public void setPlotBins(int nBins) {
        plotBins = nBins;
    }

    /** Bin i holds sample i of the chosen channel, or 0 past its last sample. */
    public double[][] rebin(int bins, double min, double max, boolean wantErrors, boolean hurry) {
        // Ignores the requested bin count and range and returns exactly plotBins values, one per
        // sample, with zeros past the channel's end; plotBins 0 gives an empty array. channel must
        // lie in 0 to 63.
        double[] values = new double[plotBins];
        int[] channelSamples = samples[channel];
        for (int i = 0; i < plotBins && i < channelSamples.length; i++) {
            values[i] = channelSamples[i];
        }
        return new double[][] { values };
    }

    public double getMin() {
        return 0;
    }

    public double getMax() {
        // The axis runs from 0 to plotBins, one unit per sample.
        return plotBins;
    }

    public int getBins() {
        return plotBins;
    }

    public boolean isRebinnable() {
        return false;
    }

    public int getAxisType() {
        return DOUBLE;
    }

    public String[] getAxisLabels() {
        return null;
    }

    public String getTitle() {
        return "Event " + eventNumber + ", channel " + channel;
    }
}
