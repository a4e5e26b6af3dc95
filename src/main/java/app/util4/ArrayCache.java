/*
 * Keeps int arrays under integer keys in one lazily created shared instance; get returns null for
 * a key that was never put.
 */
package app.util4;

import java.util.HashMap;
import java.util.Map;

public class ArrayCache {

    public static ArrayCache instance;
    public Map<Integer, int[]> cache = new HashMap<>();
    
    public static ArrayCache getInstance()
    {
        // Every call takes the class lock, even after the instance exists.
        synchronized (ArrayCache.class)
        {
            if (instance == null)
            {
                instance = new ArrayCache();
            }
        }
        return instance;
    }



    public int[] get(int key) {
        return cache.get(key);
    }

    public void put(int key, int[] value) {
        cache.put(key, value);
    }

}
