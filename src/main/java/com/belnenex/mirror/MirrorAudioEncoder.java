/*
 * Captures the device's media playback audio through the screen-capture projection held by
 * MirrorDisplayManager, resamples it from 48000 Hz to 44100 Hz, AAC-encodes it and sends each
 * encoded frame in an RTP-style UDP packet to the peer address and port given to the constructor.
 * start() launches two worker threads that share mAudioQuene. The recorder thread reads fixed
 * 1920-byte PCM frames, resamples them and queues them. The encoder thread takes frames off that
 * queue, encodes them and hands them to sendAudioData. stop() stops both threads and drops their
 * references.
 */
package com.belnenex.mirror;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.util.Log;

import com.belnenex.mirror.bean.MediaFrame;
import com.belnenex.mirror.bean.MediaQuene;
import com.belnenex.mirror.bean.MediaThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class MirrorAudioEncoder {
    private final String TAG = "MirrorAudioEncoder";
    private Context mContext;
    private String mReceiverAddress;
    private int mPort;

    private AudioManager audioManager;

    public MirrorAudioEncoder(Context context, String peerAddress, int port) {

        mReceiverAddress = peerAddress;
        mPort = port;

        mContext = context;

        audioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);

        Log.d("belnenex", "Android AudioEncoder init");
    }

    /**
     * Each worker is created only while its field is null, so a second start() leaves already
     * running threads alone; the recorder is started before the encoder.
     */
    public void start() {
        {
            if (mAudioRecoderThread == null) {
                mAudioRecoderThread = new AudioRecoderThread();
                mAudioRecoderThread.startWork();
            }

            if (mAudioEncoderThread == null) {
                mAudioEncoderThread = new AudioEncoderThread();
                mAudioEncoderThread.startWork();
            }
        } 
    }

    /**
     * Nulling each field after stopWork() is what lets a later start() create fresh threads;
     * without it start() would see the old objects and start nothing.
     */
    public void stop() {

        if (mAudioRecoderThread != null) {
            mAudioRecoderThread.stopWork();
            mAudioRecoderThread = null;
        }

        if (mAudioEncoderThread != null) {
            mAudioEncoderThread.stopWork();  
            mAudioEncoderThread = null;
        }

    }

    /**
     * Size at which the recorder thread empties the whole queue instead of letting it grow.
     */
    private final int AUDIO_QUENE_SIZE = 20;
    private MediaQuene mAudioQuene = new MediaQuene(AUDIO_QUENE_SIZE);

    private AudioRecoderThread mAudioRecoderThread;
    private AudioEncoderThread mAudioEncoderThread;

    //pcm参数
    private final int sampleRate = 48000;
    /**
     * CHANNEL_IN_STEREO already contains the left-channel bit, so this mask is plain stereo.
     */
    private final int channel = AudioFormat.CHANNEL_IN_STEREO|AudioFormat.CHANNEL_IN_LEFT;
    private final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;//量化精度
    /**
     * Bytes read per capture frame: with 16-bit stereo samples that is 1920 / 4 = 480 sample
     * frames, or 10 ms at 48000 Hz.
     */
    private final int frameSize = 1920;

    
    /**
     * Rebuilds a signed 16-bit sample from two little-endian bytes: the high byte keeps its sign
     * when shifted, and the low byte is masked with 0xff so its sign does not spill into the high
     * bits, e.g. bytes 0x34, 0x12 give 0x1234.
     */
    short qFromLittleEndian(byte[] input, int offset) {
        return ((short) (((input[offset + 1] << 8) |
                    (input[offset] & 0xff))));
    }

    /**
     * Inverse of qFromLittleEndian: the low byte goes to offset and the high byte to offset + 1.
     */
    void qToLittleEndian(short input, byte[] output, int offset) {
        output[offset + 1] = (byte) (input >> 8);
        output[offset + 0] = (byte) (input);
    }

    /**
     * Scales each 16-bit sample in the first outLen bytes of out in place by a gain of 10^(dB/20);
     * for example dB = -6 gives about 0.501, roughly halving amplitude, and dB = 0 leaves samples
     * as they are. With an odd outLen the last byte is left untouched.
     */
    void apply_s16le_volume(float dB, byte[] out, int outLen) {
        int a;
        double volume;
        short src, dst;
        int count = outLen / 2;
        volume = Math.pow(10.0, dB * 0.05);
        a = 0;
        while (a < count) {
            src = qFromLittleEndian(out, a * 2);
            dst = (short) (src * volume);

            qToLittleEndian(dst, out, a * 2);
            a++;
        }
    }

  /**
   * Runs on its own worker thread until isReady() turns false, turning captured playback audio
   * into queued 44100 Hz PCM frames.
   */
  public class AudioRecoderThread extends MediaThread {

        @Override
        protected void doWork() {
            Log.d(TAG, "AudioRecoderThread start");
            AudioRecord audioRecord = null;

            MirrorAudioReSample audioReSample = new MirrorAudioReSample();
            // The resampler is set up once per thread run and released by ReSampleDestroy() after
            // the loop ends.
            int dstSampleRate = 44100;
            audioReSample.AudioReSampleInit(sampleRate, dstSampleRate);
            
            byte[] src_buffer = new byte[frameSize];
            byte[] dst_buffer = new byte[4096];
            
            MediaFrame mediaFrame;
            // Minimum buffer size for this capture format, used as the AudioRecord buffer size.
            final int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channel, audioFormat);

            MediaProjection mediaProjection = MirrorDisplayManager.getInstance().getMediaProjection();
            AudioPlaybackCaptureConfiguration.Builder builder =  null;
            // Only playback tagged USAGE_MEDIA is matched for capture.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                builder = new AudioPlaybackCaptureConfiguration.Builder(mediaProjection).addMatchingUsage(AudioAttributes.USAGE_MEDIA);
            }
            AudioFormat audioFormat2 = new AudioFormat.Builder()
                .setEncoding(audioFormat)
                .setSampleRate(sampleRate)
                .setChannelMask(channel)
                .build();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    audioRecord = new AudioRecord.Builder()
                    .setAudioFormat(audioFormat2)
                    .setBufferSizeInBytes(bufferSize)
                    .setAudioPlaybackCaptureConfig(builder.build())
                    .build();
                } 
            }

            // An exception from starting or reading ends the loop and lands in the catch below;
            // finally still stops and releases the recorder when one was built.
            try {
                audioRecord.startRecording();
                if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    Log.d(TAG, "AudioRecord instance failed to start recording");
                    throw new IllegalStateException(
                                    "AudioRecord instance failed to start recording"
                    );
                }

                while (isReady()) {

                    // Blocking read of one full frame. A short read is topped up once at the
                    // offset where it stopped; if that also falls short, the frame is passed on
                    // with its tail still holding whatever the buffer held before.
                    int readSize=audioRecord.read(src_buffer, 0, frameSize);
                    if(readSize!=frameSize)
                    {
                        // Short read: fetch the rest of the frame
                        int delt_readsize=frameSize-readSize;
                        int ret=audioRecord.read(src_buffer,readSize,delt_readsize);
                        if(ret!=delt_readsize)
                        {
                            Log.e("belnenex","There's a bit of a carton in the voice");
                        }
                    }
                    
                    // The whole src_buffer is resampled each time, and only a positive result
                    // length is queued.
                    int result = audioReSample.ReSamplePcm(src_buffer, src_buffer.length, dst_buffer);

                    if (result > 0) {
                        if (sampleRate != dstSampleRate) {
                            // The queued length is the resampler result; dst_buffer is reused
                            // on every loop, so MediaFrame keeps its own copy of those bytes.
                            mediaFrame = new MediaFrame(dst_buffer, result, 0, 0, false);
                            mAudioQuene.putMediaFrame(mediaFrame);
                        }
                    }

                     // Once the queue reaches 20 frames every queued frame is discarded at once,
                     // not just the oldest, which caps how far the encoder can fall behind.
                     if (mAudioQuene.size() >= AUDIO_QUENE_SIZE) {
                        mAudioQuene.clear();
                        Log.e("belnenex","the quene is full, drop some frames.");
                    } 
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (audioRecord != null) {
                    audioRecord.stop();
                    audioRecord.release();
                }
            }
            audioReSample.ReSampleDestroy();
            Log.d(TAG, "AudioRecoderThread exit");
        }
    }

    /**
     * 音频编码
     */
    public class AudioEncoderThread extends MediaThread {
        /**
         * Takes queued PCM frames, AAC-encodes them and sends each result, numbering packets with
         * sendcount until isReady() turns false.
         */
        @Override
        protected void doWork() {
            Log.d(TAG, "AudioEncoderThread start.");

            AndroidMirrorAACEncoder aacEncoder = new AndroidMirrorAACEncoder();

            byte[] newBuffer = new byte[4096];
            int ret;

            MediaFrame mediaFrame;
            // The socket is opened once per run and closed by try-with-resources when the loop
            // ends or an exception escapes; the peer name is resolved once before the loop.
            try (DatagramSocket udpSocket = new DatagramSocket()) {
                InetAddress receiverip = InetAddress.getByName(mReceiverAddress);

                int sendcount = 0;

                while (isReady()) {

                    // Waits up to the 50L timeout for a frame; a null result just loops back to
                    // recheck isReady().
                    mediaFrame = mAudioQuene.takeFrame(50L);

                    if (mediaFrame != null) {
                        // ret is the encoded byte count in newBuffer and is passed on unchanged as
                        // the payload length.
                        ret = aacEncoder.EncodeFrame(mediaFrame.getData(), mediaFrame.getDataLen(), newBuffer);

                        sendAudioData(udpSocket, receiverip, mPort, newBuffer, ret, sendcount, (int) mediaFrame.getPts());
                        // Sequence number wraps back to 0 after 256*256-1, the largest 16-bit value
                        if (sendcount >= 256*256-1) {
                            sendcount = 0;
                        } else {
                            sendcount=sendcount+1;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The encoder is finalized after the socket block, even when an exception ended the
            // loop.
            aacEncoder.finalize();

            Log.d(TAG, "AudioEncoderThread exit.");
        }
    }


    /**
     * Builds a 12-byte RTP fixed header followed by frameSize payload bytes and sends them as one
     * datagram; with port 0 or below nothing is sent. Byte 0 is 0x80 (version 2, no padding,
     * extension or CSRCs), byte 1 is payload type 96 with the marker bit clear, bytes 2-3 hold
     * countFrame high byte first (300 gives 0x01, 0x2C), bytes 4-7 hold pts big-endian, and the
     * SSRC in bytes 8-11 is 0x01000000 because the other three bytes stay zero.
     */
    private void sendAudioData(DatagramSocket udpSocket, InetAddress receiverip, int port, byte[] src_buffer, int frameSize, int countFrame, int pts) {
        byte[] readBuf = new byte[1024];
        DatagramPacket packetRtp;
        try {
            if (port > 0) {
                readBuf[0] = -128;
                readBuf[1] = 96;
                readBuf[2] = (byte) (countFrame >> 8);
                readBuf[3] = (byte) (countFrame & 0xFF);
                readBuf[4] = (byte) (pts >> 24);
                readBuf[5] = (byte) (pts >> 16);
                readBuf[6] = (byte) (pts >> 8);
                readBuf[7] = (byte) (pts >> 0);
                // SSRC
                readBuf[8] = 1;

                System.arraycopy(src_buffer, 0, readBuf, 12, frameSize);

                packetRtp = new DatagramPacket(readBuf, frameSize + 12, receiverip, port);

                udpSocket.send(packetRtp);
            }
        } catch (Exception e) {
            // Send errors are only printed, so one failed packet does not end the encoder loop.
            e.printStackTrace();
        }
    }

    /**
     * Appends the first bufLen bytes of buf to /sdcard/dump.pcm, creating the file first if
     * needed, and closes the stream in finally.
     */
    private void dumpHexFile(byte[] buf, int bufLen) {
        FileOutputStream out = null;
        try {
            File f = new File("/sdcard/dump.pcm");
            if (!f.exists()) {
                f.createNewFile();
            }
            out = new FileOutputStream("/sdcard/dump.pcm", true);
            out.write(buf, 0, bufLen);
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ee) {
                    ee.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes the stack trace of e, then that of each cause in its chain, into a StringWriter.
     */
    private void printException(Throwable e) {
        StringWriter writer = new StringWriter();
        PrintWriter eWriter = new PrintWriter(writer);
        e.printStackTrace(eWriter);

        Throwable cause = e.getCause();
        while(cause != null) {
            cause.printStackTrace(eWriter);
            cause = cause.getCause();
        }
        writer.toString();
    }

}
