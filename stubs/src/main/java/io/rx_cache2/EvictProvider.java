/*
 * Stand-in for RxCache (com.github.VictorAlbertos.RxCache:runtime), which no registry here serves:
 * when evict is true, every record of the provider method is dropped and the loader is called.
 */
package io.rx_cache2;

public class EvictProvider {

    private final boolean evict;

    public EvictProvider(boolean evict) {
        this.evict = evict;
    }

    public boolean evict() {
        return evict;
    }
}
