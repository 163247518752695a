/*
 * Checks that MediaQuene blocks at its capacity. With capacity 2, a third put waits until a take
 * frees a slot, and frames come out first in, first out. takeFrame returns null once its wait in
 * milliseconds runs out.
 */
package com.belnenex.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belnenex.mirror.bean.MediaFrame;
import com.belnenex.mirror.bean.MediaQuene;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class MediaQueneTest {

    private static MediaFrame frame(int value) {
        // The single data byte equals value, so the order of taken frames can be read back from
        // getData()[0].
        return new MediaFrame(new byte[]{(byte) value}, 1, value, 0, false);
    }

    @Test
    public void putBlocksWhileFullUntilAFrameIsTaken() throws Exception {
        final MediaQuene quene = new MediaQuene(2);
        quene.putMediaFrame(frame(1));
        quene.putMediaFrame(frame(2));
        final CountDownLatch put = new CountDownLatch(1);
        Thread producer = new Thread(() -> {
            try {
                quene.putMediaFrame(frame(3));
                put.countDown();
            } catch (InterruptedException ignored) {
            }
        });
        producer.start();
        // No countDown within 300 ms shows the producer is still blocked, and the size stays at 2.
        assertFalse(put.await(300, TimeUnit.MILLISECONDS));
        assertEquals(2, quene.size());
        assertEquals(1, quene.takeFrame(100).getData()[0]);
        // Taking frame 1 frees a slot, so the blocked put of frame 3 completes within 2 seconds
        // and frame 3 lands behind frame 2.
        assertTrue(put.await(2, TimeUnit.SECONDS));
        assertEquals(2, quene.takeFrame(100).getData()[0]);
        assertEquals(3, quene.takeFrame(100).getData()[0]);
    }

    @Test
    public void takeFrameReturnsNullAfterTimeout() throws Exception {
        MediaQuene quene = new MediaQuene(2);
        long start = System.nanoTime();
        assertNull(quene.takeFrame(80));
        // The call waits at least the full 80 ms before giving up.
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(80));
    }
}
