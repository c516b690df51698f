/*
 * Stand-in for the Mp3Recorder of the com.buihha.audiorecorder library, written for this
 * project. The real library cannot be had here. It holds only the members the app calls.
 *
 * No MP3 encoder is available, so this records uncompressed audio: a WAV file (44-byte header,
 * then 16-bit mono PCM at 8000 Hz) written to YunZhiKuIp.YUNZHIKU_RECORDER_NEW, even though
 * that name ends in ".mp3". Android's MediaPlayer recognises the WAV header by content.
 *
 * Recording runs on a background thread reading android.media.AudioRecord until stopped. The
 * writing is paced to real time, because a read() that does not block (as under Robolectric)
 * would otherwise fill the file as fast as the disk allows; on a device read() blocks and the
 * pacing has nothing to do.
 */
package com.buihha.audiorecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.valdalin.expert.application.net.YunZhiKuIp;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class Mp3Recorder {

    private static final int SAMPLE_RATE = 8000;
    private static final int BYTES_PER_SECOND = SAMPLE_RATE * 2; // 16-bit mono
    private static final int HEADER_SIZE = 44;

    private volatile boolean isRecording;
    private volatile IOException writeError;
    private Thread worker;

    public Mp3Recorder() {
    }

    /** Starts recording into a new file; does nothing if a recording is already running. */
    public synchronized void startRecording() throws IOException {
        if (worker != null && worker.isAlive()) {
            return;
        }
        File file = new File(YunZhiKuIp.YUNZHIKU_RECORDER_NEW);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create directory " + dir);
        }

        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        final int bufferSize = Math.max(minBuffer, 2048);
        final AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } catch (RuntimeException e) {
            throw new IOException("Cannot open the microphone", e);
        }
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            throw new IOException("Cannot open the microphone");
        }

        final RandomAccessFile out;
        try {
            out = new RandomAccessFile(file, "rw");
            out.setLength(0);
            out.write(wavHeader(0));
            record.startRecording();
        } catch (IOException e) {
            record.release();
            throw e;
        } catch (RuntimeException e) {
            record.release();
            throw new IOException("Cannot start recording", e);
        }

        writeError = null;
        isRecording = true;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                record(record, out, bufferSize);
            }
        }, "Mp3Recorder");
        worker.start();
    }

    /**
     * Stops recording and waits (up to two seconds) for the file to be completed. Throws the
     * error, if any, that ended the writing.
     */
    public synchronized void stopRecording() throws IOException {
        isRecording = false;
        Thread thread = worker;
        if (thread != null) {
            try {
                thread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        IOException error = writeError;
        writeError = null;
        if (error != null) {
            throw error;
        }
    }

    /** Setting false makes a running recording stop without waiting for it. */
    public void setIsRecording(boolean recording) {
        isRecording = recording;
    }

    private void record(AudioRecord record, RandomAccessFile out, int bufferSize) {
        byte[] buffer = new byte[bufferSize];
        long dataLength = 0;
        long start = System.nanoTime();
        try {
            while (isRecording) {
                int read = record.read(buffer, 0, buffer.length);
                if (read < 0) {
                    break; // AudioRecord error code
                }
                if (read > 0) {
                    out.write(buffer, 0, read);
                    dataLength += read;
                }
                // wait until the written sound is no longer ahead of the time elapsed
                long aheadMs;
                while ((aheadMs = dataLength * 1000 / BYTES_PER_SECOND
                        - (System.nanoTime() - start) / 1000000) > 0) {
                    try {
                        Thread.sleep(aheadMs);
                    } catch (InterruptedException e) {
                        isRecording = false;
                        break;
                    }
                }
            }
            out.seek(0);
            out.write(wavHeader(dataLength));
        } catch (IOException e) {
            writeError = e;
        } finally {
            isRecording = false;
            try {
                record.stop();
            } catch (IllegalStateException ignored) {
                // never started or already stopped
            }
            record.release();
            try {
                out.close();
            } catch (IOException e) {
                if (writeError == null) {
                    writeError = e;
                }
            }
        }
    }

    private static byte[] wavHeader(long dataLength) {
        byte[] h = new byte[HEADER_SIZE];
        putAscii(h, 0, "RIFF");
        putInt(h, 4, (int) (dataLength + HEADER_SIZE - 8));
        putAscii(h, 8, "WAVE");
        putAscii(h, 12, "fmt ");
        putInt(h, 16, 16);              // fmt chunk size
        putShort(h, 20, 1);             // PCM
        putShort(h, 22, 1);             // mono
        putInt(h, 24, SAMPLE_RATE);
        putInt(h, 28, BYTES_PER_SECOND);
        putShort(h, 32, 2);             // bytes per frame
        putShort(h, 34, 16);            // bits per sample
        putAscii(h, 36, "data");
        putInt(h, 40, (int) dataLength);
        return h;
    }

    private static void putAscii(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
        b[at + 2] = (byte) (v >> 16);
        b[at + 3] = (byte) (v >> 24);
    }

    private static void putShort(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
    }
}
