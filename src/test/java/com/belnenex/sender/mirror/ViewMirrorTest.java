/*
 * Checks the two mirror screens reached from the control menu: the view screen and the control
 * screen. Each must start the receiver's screen stream, decode it onto its SurfaceView's surface
 * and size that view from the stream's aspect ratio. When the screen and its surface go away, the
 * stream must stop at the receiver and in the decoder. setUp registers an AVC decoder that counts
 * buffers and records its configuration, then opens the control screen. Each test opens its screen
 * with watch and ends with leave. The control test also checks touches, keys, pen strokes and
 * their notes, the pen dialog, minimising and the screenshot button.
 */
package com.belnenex.sender.mirror;

import static com.belnenex.sender.share.ConnectedControl.idleUntil;
import static com.belnenex.sender.share.ConnectedControl.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.belnenex.mirror.control.PlayControl;
import com.belnenex.sender.R;
import com.belnenex.sender.share.ConnectedControl;
import com.belnenex.sender.tool.EventCollections;
import com.belnenex.sender.ui.activity.MirrorControlActivity;
import com.belnenex.sender.ui.activity.MirrorViewActivity;
import com.belnenex.standin.ReceiverStandIn;
import com.belnenex.standin.ScreenSource;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/** J16 and J17: the receiver's screen viewed, and controlled, from the control menu. */
@RunWith(RobolectricTestRunner.class)
public class ViewMirrorTest {
    /**
     * Session helper for the whole test; its receiver is read into mReceiver only after start.
     */
    private final ConnectedControl mSession = new ConnectedControl();
    private ReceiverStandIn mReceiver;
    /** The surfaces and sizes decoders were configured with, and the frames they decoded. */
    private final List<Object[]> mConfigured = new CopyOnWriteArrayList<>();
    /**
     * Counts buffers passed through the decoder. watch waits for three of them, and leave checks
     * the count stops rising. It is atomic, and mConfigured is copy-on-write, so the codec
     * callbacks and the test thread can share them.
     */
    private final AtomicInteger mFrames = new AtomicInteger();
    /**
     * A single surface object; watch asserts with assertSame that the decoder was configured with
     * exactly this instance.
     */
    private final Surface mSurface = new Surface(new SurfaceTexture(false));
    /**
     * Holder handed to the SurfaceView's callbacks. getSurface returns mSurface, so whatever the
     * screen passes to the decoder can be matched against it.
     */
    private final ShadowSurfaceView.FakeSurfaceHolder mHolder = new ShadowSurfaceView.FakeSurfaceHolder() {
        @Override
        public Surface getSurface() {
            return mSurface;
        }
    };
    private SurfaceView mView;

    @Before
    public void setUp() throws Exception {
        // Decoder with 1 << 20 (1048576) bytes of input and output. process copies each input
        // buffer to the output unchanged and counts it.
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 20,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                        mFrames.incrementAndGet();
                        out.put(in);
                    }

                    @Override
                    public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
                        // Stores surface, width and height as one row; watch reads index 0 for the
                        // surface and indexes 1 and 2 for the size.
                        mConfigured.add(new Object[]{surface, format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT)});
                    }
                }));
        // Storage permissions are granted before any screen opens, because the control test's
        // screenshot step writes into DCIM/Camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mSession.start();
        mReceiver = mSession.receiver;
        // The control screen is open before each test, so watch can tap its menu.
        mSession.openControl(1, 1);
    }

    @After
    public void tearDown() {
        // The playback singleton is stopped before the session. clearCodecs then drops the decoder
        // registered in setUp, so the next test registers its own.
        PlayControl.getInstance().stop();
        mSession.stop();
        ShadowMediaCodec.clearCodecs();
    }

    /** Opens the menu item's screen, gives its SurfaceView a surface and waits for the decoded picture. */
    private <T extends Activity> T watch(String item, Class<T> cls, int surfaceId) throws Exception {
        // Tapping the menu item must open an activity of class cls; the SurfaceView is then looked
        // up by surfaceId.
        mSession.tapMenu(item);
        T screen = mSession.opened(cls);
        mView = screen.findViewById(surfaceId);
        // The SurfaceView gets no surface on its own here, so surfaceCreated is called on each
        // registered callback with mHolder.
        for (SurfaceHolder.Callback callback : shadowOf(mView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(mHolder);
        }
        // Three decoded buffers show the stream flows. After that the receiver must have got
        // "TVMirrorStart 1", and there must be exactly one decoder configuration, made with
        // mSurface.
        idleUntil(() -> mFrames.get() >= 3);
        assertTrue(mReceiver.commands.contains("TVMirrorStart 1"));
        assertEquals(1, mConfigured.size());
        assertSame(mSurface, mConfigured.get(0)[0]);
        // copyOfRange(1, 3) takes the width and height entries and skips the surface at index 0.
        assertArrayEquals(new Object[]{ScreenSource.WIDTH, ScreenSource.HEIGHT}, Arrays.copyOfRange(mConfigured.get(0), 1, 3));
        return screen;
    }

    /** The screen goes away with its surface: the stream stops at the receiver and in the decoder. */
    private void leave(Activity screen) throws Exception {
        // The screen is closed first; then each callback gets surfaceDestroyed, as when the
        // surface is torn down with the screen.
        mSession.close(screen);
        for (SurfaceHolder.Callback callback : shadowOf(mView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(mHolder);
        }
        // Waits for "TVMirrorStop 1" and for the receiver to stop streaming. It then takes the
        // frame count, sleeps 300 ms and asserts the count did not change, proving the decoder
        // gets no more buffers.
        idleUntil(() -> mReceiver.commands.contains("TVMirrorStop 1") && !mReceiver.isScreenStreaming());
        int frames = mFrames.get();
        Thread.sleep(300);
        assertEquals(frames, mFrames.get());
    }

    /**
     * Advances the main looper clock by 100 ms, so posted layout passes and short delayed tasks
     * run.
     */
    private static void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Full pixel size of the default display, including any system bars.
     */
    private static Point display(Activity screen) {
        Point size = new Point();
        screen.getWindowManager().getDefaultDisplay().getRealSize(size);
        return size;
    }

    /**
     * A press and release at (1, 1) inside the view, followed by a layout pass. It is used where
     * the view is driven by touch rather than by performClick.
     */
    private static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 1, 1);
        touch(view, MotionEvent.ACTION_UP, 1, 1);
        layout();
    }

    /** The paints of the strokes the view draws. */
    private static List<Paint> strokes(View view) {
        List<Paint> paints = new ArrayList<>();
        view.draw(new Canvas() {
            @Override
            public void drawPath(Path path, Paint paint) {
                paints.add(paint);
            }
        });
        return paints;
    }

    @Test
    public void viewShowsTheReceiversScreenSizedFromTheStream() throws Exception {
        // A heartbeat with three modes set to 1 is posted on the default EventBus before the view
        // screen opens.
        EventCollections.HeartbeatInfo info = new EventCollections.HeartbeatInfo();
        info.setCastMode(1);
        info.setModerator(1);
        info.setRadioMode(1);
        EventBus.getDefault().post(info);
        MirrorViewActivity screen = watch("view", MirrorViewActivity.class, R.id.belnenex_sv_preview);
        Point display = display(screen);
        // The shorter display side. Upright, the view width is narrow and its height is HEIGHT *
        // narrow / WIDTH, using integer division. For example, a 1920 by 1080 stream with narrow
        // 320 gives a height of 1080 * 320 / 1920 = 180.
        int narrow = Math.min(display.x, display.y);
        View title = screen.findViewById(R.id.tv_title_view);
        // Upright: the picture fills the width; rotated: the height.
        idleUntil(() -> mView.getLayoutParams().height == ScreenSource.HEIGHT * narrow / ScreenSource.WIDTH);
        assertEquals(narrow, mView.getLayoutParams().width);
        // The first rotate click requests landscape. The height becomes narrow, the width becomes
        // WIDTH * narrow / HEIGHT, and the title is hidden; the second click restores portrait and
        // the title.
        screen.findViewById(R.id.btn_main_rotate).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        assertEquals(narrow, mView.getLayoutParams().height);
        assertEquals(ScreenSource.WIDTH * narrow / ScreenSource.HEIGHT, mView.getLayoutParams().width);
        assertEquals(View.GONE, title.getVisibility());

        screen.findViewById(R.id.btn_main_rotate).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertEquals(narrow, mView.getLayoutParams().width);
        assertEquals(View.VISIBLE, title.getVisibility());

        // The finish button finishes the activity; leave then drives the surface teardown and
        // checks that the stream stops.
        screen.findViewById(R.id.btn_remote_main_finish).performClick();
        assertTrue(screen.isFinishing());
        leave(screen);
    }

    @Test
    public void mirrorControlSendsTouchesKeysAndNotes() throws Exception {
        MirrorControlActivity screen = watch("mirror_control", MirrorControlActivity.class, R.id.belnenex_sv_preview_control);
        // In the control screen the picture fills the display height, so the expected width is
        // WIDTH * height / HEIGHT. The pen layer must get that same width.
        int height = display(screen).y;
        int width = ScreenSource.WIDTH * height / ScreenSource.HEIGHT;
        idleUntil(() -> mView.getLayoutParams().width == width);
        View notes = screen.findViewById(R.id.paintView);
        assertEquals(height, mView.getLayoutParams().height);
        assertEquals(width, notes.getLayoutParams().width);
        // A layout pass gives mView a real size, so the touch below can use getWidth and
        // getHeight.
        layout();

        // A touch on the picture goes as a share of the view's size; home and back as keys.
        touch(mView, MotionEvent.ACTION_DOWN, mView.getWidth() / 2f, mView.getHeight() / 4f);
        // Home and back are clicked straight after the touch. The await then needs two keys and
        // one event; the touch at half the width and a quarter of the height arrives as shares 0.5
        // and 0.25.
        screen.findViewById(R.id.btn_home_pro).performClick();
        screen.findViewById(R.id.btn_back_pro).performClick();
        assertTrue(mReceiver.await(() -> mReceiver.keys.size() == 2 && mReceiver.events.size() == 1, 5000));
        assertEquals("touchEvent 0 0.5 0.25", mReceiver.events.get(0));
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_BACK), mReceiver.keys);

        // Pen: note mode on and the pen layer shown; a second tap opens the pen dialog.
        View pen = screen.findViewById(R.id.btn_pen);
        // The first pen click shows the pen layer; the second opens the pen dialog, read back
        // through ShadowDialog.
        pen.performClick();
        assertEquals(View.VISIBLE, notes.getVisibility());
        pen.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Tapping the third size swatch must close the dialog.
        tap(dialog.findViewById(R.id.bsb_back_size_03));
        assertFalse(dialog.isShowing());
        // The dialog is reopened. The colour row is the first child of the group holding the clear
        // button, and tapping its third entry closes the dialog again.
        pen.performClick();
        ViewGroup colours = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.iv_button_clear).getParent()).getChildAt(0);
        tap(colours.getChildAt(2));
        assertFalse(dialog.isShowing());

        // The finger's stroke is drawn with the chosen pen and reaches the receiver.
        touch(notes, MotionEvent.ACTION_DOWN, 10, 10);
        // Down, move and up draw exactly one path. Its paint must carry colour #1890FF and a
        // stroke width equal to the chosen size in pixels.
        touch(notes, MotionEvent.ACTION_MOVE, 50, 50);
        touch(notes, MotionEvent.ACTION_UP, 50, 50);
        List<Paint> strokes = strokes(notes);
        assertEquals(1, strokes.size());
        assertEquals(Color.parseColor("#1890FF"), strokes.get(0).getColor());
        // The third size swatch (6dp) in pixels, as the swatch reads it.
        int size = (int) (6 * screen.getResources().getDisplayMetrics().density);
        // The stroke width is a float, so it is compared with the int size within 1e-3.
        assertEquals(size, strokes.get(0).getStrokeWidth(), 1e-3);

        // The clear button in the reopened dialog removes every stroke, so drawing records no
        // path. cancel then dismisses the dialog.
        pen.performClick();
        dialog.findViewById(R.id.iv_button_clear).performClick();
        assertTrue(strokes(notes).isEmpty());
        dialog.cancel();

        // Touch mode: note mode off, pen layer gone, notes cleared.
        screen.findViewById(R.id.btn_touch).performClick();
        // Touch mode hides the pen layer.
        assertEquals(View.GONE, notes.getVisibility());
        // Each pen tap (re)states note mode; the stroke went as three touches.
        assertTrue(mReceiver.await(() -> mReceiver.events.size() == 4 + 8, 5000));
        assertEquals(4, mReceiver.events.stream().filter(e -> e.startsWith("touchEvent")).count());
        assertEquals(Arrays.asList("noteMode 1", "noteMode 1", "noteStyle " + Color.BLACK + " " + size, "noteMode 1", "noteMode 1",
                "clearNote", "noteMode 0", "clearNote"),
                mReceiver.events.stream().filter(e -> !e.startsWith("touchEvent")).collect(Collectors.toList()));

        // Minimise hides the tools; the drag handle brings them back.
        View handle = screen.findViewById(R.id.iv_min);
        // Minimise hides the pen button and shows the handle; tapping the handle swaps them back.
        screen.findViewById(R.id.btn_min).performClick();
        assertEquals(View.GONE, pen.getVisibility());
        assertEquals(View.VISIBLE, handle.getVisibility());
        tap(handle);
        assertEquals(View.VISIBLE, pen.getVisibility());
        assertEquals(View.GONE, handle.getVisibility());

        // Screenshot as from the menu (J10).
        screen.findViewById(R.id.btn_screen_capture).performClick();
        // The toast marks the save as done. DCIM/Camera must then hold exactly one file, and its
        // first four bytes must be the PNG signature 0x89 'P' 'N' 'G'.
        idleUntil(() -> ShadowToast.showedToast("Screenshot have saved in your device"));
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(Files.readAllBytes(saved[0].toPath()), 4));

        // Closing the control screen must stop the stream just as for the view screen.
        leave(screen);
    }
}
