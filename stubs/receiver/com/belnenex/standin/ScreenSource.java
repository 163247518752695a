// Part of the receiver stand-in: stands in for the receiver's display (screenshot PNG, H.264 screen, QR picture).
package com.belnenex.standin;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.VideoEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the receiver's display: draws its screen (for the screenshot PNG and the H.264
 * screen stream, encoded with jcodec) and renders QR codes with zxing. Plain Java, no Android.
 */
public final class ScreenSource {
    public static final int WIDTH = 640;
    public static final int HEIGHT = 352;

    private ScreenSource() {
    }

    /**
     * The receiver's screen for frame number n: a title, its PIN and a box that moves with n.
     */
    public static BufferedImage draw(String name, String pin, int n) {
        BufferedImage img = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(20, 60, 120));
        g.fillRect(0, 0, WIDTH, HEIGHT);
        g.setColor(Color.ORANGE);
        g.fillRect((n * 16) % (WIDTH - 64), HEIGHT - 96, 64, 64);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        g.drawString(name, 32, 64);
        g.drawString("PIN " + pin, 32, 112);
        g.dispose();
        return img;
    }

    public static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A QR code of text as a PNG, size pixels square.
     */
    public static byte[] qrPng(String text, int size) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            return png(img);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Full-range YUV 4:2:0 picture as jcodec wants it (samples minus 128).
     */
    static Picture toPicture(BufferedImage img) {
        Picture pic = Picture.create(WIDTH, HEIGHT, ColorSpace.YUV420J);
        byte[] y = pic.getPlaneData(0), u = pic.getPlaneData(1), v = pic.getPlaneData(2);
        for (int row = 0; row < HEIGHT; row++) {
            for (int col = 0; col < WIDTH; col++) {
                int rgb = img.getRGB(col, row);
                int r = (rgb >> 16) & 0xFF, g = (rgb >> 8) & 0xFF, b = rgb & 0xFF;
                y[row * WIDTH + col] = (byte) (clamp(0.299 * r + 0.587 * g + 0.114 * b) - 128);
                if ((row & 1) == 0 && (col & 1) == 0) {
                    int c = (row / 2) * (WIDTH / 2) + col / 2;
                    u[c] = (byte) (clamp(-0.169 * r - 0.331 * g + 0.5 * b + 128) - 128);
                    v[c] = (byte) (clamp(0.5 * r - 0.419 * g - 0.081 * b + 128) - 128);
                }
            }
        }
        return pic;
    }

    private static int clamp(double d) {
        return (int) Math.max(0, Math.min(255, Math.round(d)));
    }

    /**
     * Encodes one frame and splits it into NAL units (without start codes).
     */
    static List<byte[]> encode(H264Encoder encoder, BufferedImage img) {
        ByteBuffer out = ByteBuffer.allocate(WIDTH * HEIGHT * 3);
        VideoEncoder.EncodedFrame frame = encoder.encodeFrame(toPicture(img), out);
        ByteBuffer data = frame.getData();
        byte[] bytes = new byte[data.remaining()];
        data.get(bytes);
        List<byte[]> nals = new ArrayList<>();
        int start = -1;
        for (int i = 0; i + 3 <= bytes.length; i++) {
            if (bytes[i] == 0 && bytes[i + 1] == 0 && bytes[i + 2] == 1) {
                if (start >= 0) {
                    nals.add(trim(bytes, start, i));
                }
                start = i + 3;
                i += 2;
            }
        }
        if (start >= 0 && start < bytes.length) {
            nals.add(trim(bytes, start, bytes.length));
        }
        return nals;
    }

    /**
     * Copies bytes[from, to) without the zero bytes before the next start code.
     */
    private static byte[] trim(byte[] bytes, int from, int to) {
        while (to > from && bytes[to - 1] == 0) {
            to--;
        }
        byte[] nal = new byte[to - from];
        System.arraycopy(bytes, from, nal, 0, nal.length);
        return nal;
    }
}
