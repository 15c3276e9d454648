// Stand-in for the MP3Recorder library (com.czt.mp3recorder), a device: records the microphone
// through android.media.AudioRecord into the given file. With no MP3 encoder at hand the file holds
// 16-bit mono PCM in a WAV container (MediaPlayer plays it whatever its name). The file is created
// by start() and complete after stop().
package com.czt.mp3recorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Sound takes 32000 bytes a second (16000 samples of 2 bytes), far more than an MP3 encoder's
 * compressed frames; stop() blocks until the recording thread has written the header and closed
 * the file.
 */
public class MP3Recorder {

    private static final int SAMPLE_RATE = 16000;
    /** The loudest volume reported (callers scale it by 5 into a 0..10000 drawable level). */
    private static final int MAX_VOLUME = 2000;

    private final File file;
    private volatile boolean recording;
    private volatile int volume;
    private Thread thread;

    public MP3Recorder(File file, Context context) {
        this.file = file;
    }

    public void start() throws IOException {
        if (recording) {
            return;
        }
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5 * 2);
        final RandomAccessFile out = new RandomAccessFile(file, "rw");
        out.setLength(0);
        out.write(new byte[44]); // WAV header, filled in when recording ends
        final AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } catch (RuntimeException e) {
            out.close();
            throw new IOException("microphone unavailable", e);
        }
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            out.close();
            throw new IOException("microphone unavailable");
        }
        try {
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            audioRecord.release();
            out.close();
            throw new IOException("microphone unavailable", e);
        }
        recording = true;
        final short[] buffer = new short[bufferSize / 2];
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                long started = System.nanoTime();
                long samples = 0;
                byte[] bytes = new byte[buffer.length * 2];
                try {
                    while (recording) {
                        int read = audioRecord.read(buffer, 0, buffer.length);
                        if (read <= 0) {
                            Thread.sleep(10);
                            continue;
                        }
                        long sum = 0;
                        for (int i = 0; i < read; i++) {
                            sum += buffer[i] * buffer[i];
                            bytes[i * 2] = (byte) buffer[i];
                            bytes[i * 2 + 1] = (byte) (buffer[i] >> 8);
                        }
                        out.write(bytes, 0, read * 2);
                        volume = (int) Math.min(MAX_VOLUME, Math.sqrt(sum / (double) read));
                        // keeps to the sample rate where reads return at once
                        samples += read;
                        long ahead = samples * 1000 / SAMPLE_RATE - (System.nanoTime() - started) / 1000000;
                        if (ahead > 0) {
                            Thread.sleep(ahead);
                        }
                    }
                } catch (IOException | InterruptedException e) {
                    recording = false;
                } finally {
                    audioRecord.stop();
                    audioRecord.release();
                    try {
                        writeHeader(out);
                        out.close();
                    } catch (IOException e) {
                        // the samples written stay in the file
                    }
                    volume = 0;
                }
            }
        });
        thread.start();
    }

    public void stop() {
        recording = false;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
    }

    public int getVolume() {
        return volume;
    }

    private static void writeHeader(RandomAccessFile out) throws IOException {
        int dataSize = (int) (out.length() - 44);
        out.seek(0);
        out.writeBytes("RIFF");
        out.writeInt(Integer.reverseBytes(36 + dataSize));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1)); // PCM
        out.writeShort(Short.reverseBytes((short) 1)); // mono
        out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
        out.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2));
        out.writeShort(Short.reverseBytes((short) 2));
        out.writeShort(Short.reverseBytes((short) 16));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes(dataSize));
    }
}
