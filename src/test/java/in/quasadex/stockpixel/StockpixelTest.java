/*
 * Checks, inside the Android host, two things: that the app's application class is created and
 * runs its startup, and that the cached API keeps each page of a provider until an eviction. The
 * cache is fed a local loader instead of the network. Every loader call bumps a shared counter,
 * and the counter is written into the photo id. So each assertion on an id or on the count shows
 * whether the cache answered or the loader ran.
 */
package in.quasadex.stockpixel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import in.quasadex.stockpixel.data.CachedApi;
import in.quasadex.stockpixel.model.PhotosResponse;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StockpixelTest {

    @Test
    public void hostCreatesStockpixelAndRunsOnCreate() {
        // The host builds the application from the manifest, so this holds only if the manifest
        // names this class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof Stockpixel);
        assertSame(RuntimeEnvironment.getApplication(), Stockpixel.getInstance());
        // This log line is the evidence that onCreate went as far as the topic subscription.
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").stream()
                .anyMatch(log -> log.msg.equals("subscribeToTopic: rating")));
    }

    /**
     * Counts loader calls within one test. JUnit makes a new instance for each test method, so the
     * count starts at zero every time.
     */
    private final AtomicInteger loads = new AtomicInteger();

    private PhotosResponse page(CachedApi cache, int page, boolean evict) {
        // Each run builds a page whose only photo id is "p" plus the call number, e.g. the third
        // run gives "p3", so an id tells which load produced it.
        Observable<PhotosResponse> loader = Observable.fromCallable(() -> new Gson().fromJson(
                "{\"pagination\":{\"currentPage\":" + page + "},\"data\":[{\"id\":\"p" + loads.incrementAndGet() + "\"}]}",
                PhotosResponse.class));
        // The DynamicKey keeps pages apart, and the EvictProvider flag decides whether the cache
        // is dropped before answering. blockingFirst waits for the first emission on this thread.
        return cache.getCachedCuratedPhotos(loader, new DynamicKey(page), new EvictProvider(evict)).blockingFirst();
    }

    @Test
    public void cacheApiKeepsEachPageUntilEvicted() {
        // The second call, with the other flag, gives back the same instance, so the pages stored
        // below are shared.
        CachedApi cache = Stockpixel.getInstance().getCacheApi(true);
        assertSame(cache, Stockpixel.getInstance().getCacheApi(false));

        assertEquals("p1", page(cache, 1, false).data.get(0).id);
        PhotosResponse again = page(cache, 1, false);
        assertEquals("p1", again.data.get(0).id);
        assertEquals(1, again.pagination.currentPage);
        // Two reads of page 1 ran the loader once: the second read came from the cache, page
        // number intact.
        assertEquals(1, loads.get());

        assertEquals("p2", page(cache, 2, false).data.get(0).id);
        assertEquals("p2", page(cache, 2, false).data.get(0).id);
        // Evicting drops every page of the provider, not only the one asked for.
        assertEquals("p3", page(cache, 1, true).data.get(0).id);
        assertEquals("p4", page(cache, 2, false).data.get(0).id);
        // Four loads in all: p1 and p2 first, then p3 for the evicted page 1 and p4 for page 2,
        // which the eviction also dropped.
        assertEquals(4, loads.get());
    }
}
