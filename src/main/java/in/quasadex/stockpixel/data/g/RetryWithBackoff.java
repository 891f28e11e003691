/*
 * Builds a retryWhen handler that resubscribes a failed Observable after growing delays, but only
 * for listed exception types and only a limited number of times.
 */
package in.quasadex.stockpixel.data.g;

import android.util.Pair;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryWithBackoff {


    /**
     * The returned function receives the stream of errors. Each error is paired with an attempt
     * number, and the function either emits after a timer, which makes retryWhen resubscribe the
     * source, or emits the error, which ends the stream.
     */
    @SafeVarargs
    public static Function<Observable<? extends Throwable>, Observable<?>> retryWithBackoff(
            final long initialDelay, final int numRetries, final TimeUnit unit, final Class<? extends Throwable>... retryThrowables) {
        // Both checks run when the handler is built, so a bad argument fails at setup rather than
        // when the first error arrives.
        if (initialDelay <= 0) {
            throw new IllegalArgumentException("initialDelay must be greater than 0");
        }
        if (numRetries <= 0) {
            throw new IllegalArgumentException("numRetries must be greater than 0");
        }
        // zipWith pairs errors one-to-one with the range 1..numRetries+1. With numRetries 3,
        // errors one to three may be retried, while the fourth gets attempt 4 and is rethrown.
        return attempts -> attempts
                .zipWith(Observable.range(1, numRetries + 1),
                        (error, attempt) -> {
                            if (attempt == numRetries + 1) { // If we've exhausted the number of retries, propagate the error
                                return new Pair<>(error, -100);
                            } else if (retryThrowables != null) {
                                for (final Class<? extends Throwable> retryThrowable : retryThrowables) {
                                    if (retryThrowable.isInstance(error)) {
                                        return new Pair<>(error, attempt);
                                    }
                                }
                                // An error whose class matches none of the listed types is not
                                // retried, even with attempts left; an empty list therefore
                                // retries nothing.
                                return new Pair<>(error, -100);
                            }
                            return new Pair<>(error, -100);
                        })

                .flatMap(tuple -> {
                    // -100 marks "do not retry". Otherwise the wait is initialDelay raised to the
                    // attempt number, in the given unit: initialDelay 2 in seconds waits 2, 4,
                    // then 8 seconds.
                    if (tuple.second == -100) {
                        return Observable.<Long>error(tuple.first);
                    }

                    // Using Math.pow() to come up with our exponential delay
                    return Observable.timer((long) Math.pow(initialDelay, tuple.second), unit);
                });
    }
}
