// Stand-in for the host platform's AppCache.
package kd.bos.entity.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppCache {
    private static final Map<String, IAppCache> REGIONS = new ConcurrentHashMap<>();

    public static IAppCache get(String region) { return REGIONS.computeIfAbsent(region, k -> new IAppCache()); }
}
