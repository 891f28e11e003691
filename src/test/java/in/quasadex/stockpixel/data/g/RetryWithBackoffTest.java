/*
 * Checks the retry function built by RetryWithBackoff.retryWithBackoff for retryWhen. A source
 * that fails on every subscription goes through it, and the test counts those subscriptions. A
 * TestScheduler stands in for the computation scheduler, so the test sets the clock itself. Listed
 * error classes are subscribed again after delays that grow as powers of the initial delay, until
 * the retries run out. Unlisted errors and bad arguments are checked on their own.
 */
package in.quasadex.stockpixel.data.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RetryWithBackoffTest {

    private final TestScheduler scheduler = new TestScheduler();
    private final AtomicInteger subscriptions = new AtomicInteger();

    @Before
    public void useTestScheduler() {
        // Delays scheduled on the computation scheduler now wait for advanceTimeBy, so the test
        // decides when each retry happens; reset() puts the real scheduler back afterwards.
        RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
    }

    /**
     * Each subscription adds one to the shared counter and fails at once. test() subscribes right
     * away, so the first attempt is counted before this method returns.
     */
    private TestObserver<Object> failingWith(Throwable error, long initialDelay, int numRetries,
                                             Class<? extends Throwable>... retry) {
        return Observable.defer(() -> {
            subscriptions.incrementAndGet();
            return Observable.error(error);
        }).retryWhen(RetryWithBackoff.retryWithBackoff(initialDelay, numRetries, TimeUnit.SECONDS, retry)).test();
    }

    @Test
    public void listedErrorIsRetriedAfterPowersOfInitialDelayThenPassedOn() {
        IOException error = new IOException("offline");
        TestObserver<Object> observer = failingWith(error, 2, 3, IOException.class);

        assertEquals(1, subscriptions.get());
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS);
        assertEquals(1, subscriptions.get());
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS); // 2^1
        assertEquals(2, subscriptions.get());
        // The clock is now at 5 s. The second retry waits 2^2 = 4 s after the first, which ran at
        // 2 s, so it is due at 6 s.
        scheduler.advanceTimeBy(3, TimeUnit.SECONDS);
        assertEquals(2, subscriptions.get());
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS); // 2^2
        assertEquals(3, subscriptions.get());
        observer.assertNoErrors();
        // At 6 + 8 = 14 s the third and last retry subscribes. Its failure is then passed on,
        // because no retries are left.
        scheduler.advanceTimeBy(8, TimeUnit.SECONDS); // 2^3
        assertEquals(4, subscriptions.get());
        observer.assertError(error);
        scheduler.advanceTimeBy(1, TimeUnit.HOURS);
        assertEquals(4, subscriptions.get());
    }

    @Test
    public void unlistedErrorOrNoClassesIsPassedOnAtOnce() {
        IllegalStateException error = new IllegalStateException();
        // The error is not an IOException, so no retry is scheduled and only the first
        // subscription happens.
        failingWith(error, 2, 3, IOException.class).assertError(error);
        assertEquals(1, subscriptions.get());

        // With no classes listed nothing is retried. The counter is shared by both calls, so it
        // reaches 2.
        failingWith(error, 2, 3).assertError(error);
        assertEquals(2, subscriptions.get());
    }

    @Test
    public void delayOrRetriesAtZeroOrBelowAreRefused() {
        // The arguments are checked when the function is built, before anything subscribes.
        assertThrows(IllegalArgumentException.class, () -> RetryWithBackoff.retryWithBackoff(0, 3, TimeUnit.SECONDS));
        assertThrows(IllegalArgumentException.class, () -> RetryWithBackoff.retryWithBackoff(-2, 3, TimeUnit.SECONDS));
        assertThrows(IllegalArgumentException.class, () -> RetryWithBackoff.retryWithBackoff(3, 0, TimeUnit.SECONDS));
        assertThrows(IllegalArgumentException.class, () -> RetryWithBackoff.retryWithBackoff(3, -1, TimeUnit.SECONDS));
    }
}
