/*
 * Stand-in for RxCache (com.github.VictorAlbertos.RxCache:runtime), which no registry here serves:
 * the key that keeps one cached record per value for a provider method.
 */
package io.rx_cache2;

public class DynamicKey {

    private final Object dynamicKey;

    public DynamicKey(Object dynamicKey) {
        this.dynamicKey = dynamicKey;
    }

    public Object getDynamicKey() {
        return dynamicKey;
    }
}
