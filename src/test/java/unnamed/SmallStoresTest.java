/*
 * Tests small stores: the sync timestamp store, the seen-gift store and the cached channel read
 * from manifest metadata. The stores are checked across separate instances to show where their
 * state lives. The channel test sets its metadata on the shadow package info and clears the static
 * cache before and after, so no other test sees its value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sync time and gift seen-state stores, channel reading. */
@RunWith(RobolectricTestRunner.class)
public class SmallStoresTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void syncTimeReadByNewStore() {
        new SyncTimeStore().setTimestamp(1000L);
        // A new instance reads what another instance wrote, so the timestamp is not held by one
        // instance only.
        assertEquals(1000L, new SyncTimeStore().getTimestamp());
    }

    @Test
    public void syncTimeWithin30sIsTheCachedOne() {
        SyncTimeStore first = new SyncTimeStore();
        long now = System.currentTimeMillis();
        first.setTimestamp(now);
        new SyncTimeStore().setTimestamp(5L);
        // The first instance keeps its own recent value: the 5 written through another instance is
        // not returned.
        assertEquals(now, first.getTimestamp());
    }

    @Test
    public void seenIdsKept() {
        GiftStateStore store = GiftStateStore.getInstance();
        store.markSeen("a");
        assertTrue(store.isSeen("a"));
        assertFalse(store.isSeen("b"));
        store.saveSeen(new HashSet<>(Arrays.asList("a", "b")));
        // saveSeen replaces the seen set with {a, b}, so of {a, c} only c is unseen and the count
        // is 1.
        assertEquals(1, store.countUnseen(new HashSet<>(Arrays.asList("a", "c"))));
    }

    @Test
    public void channelFromMetaDataReadOnce() {
        Bundle meta = new Bundle();
        meta.putString("CHANNEL", "12345");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        // The static cache is cleared first, so the first getChannel has to read the metadata.
        ChannelReader.channel = null;
        try {
            assertEquals("12345", ChannelReader.getChannel(app));
            meta.putString("CHANNEL", "678");
            // Changing the metadata afterwards does not change the result, because the first value
            // is cached.
            assertEquals("12345", ChannelReader.getChannel(app));
        } finally {
            // Cleared again so the cached channel does not leak into other tests.
            ChannelReader.channel = null;
        }
    }
}
