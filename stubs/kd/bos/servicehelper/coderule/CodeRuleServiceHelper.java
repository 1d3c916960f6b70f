// Stand-in for the host platform's CodeRuleServiceHelper: numbers from a counter per entity.
package kd.bos.servicehelper.coderule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import kd.bos.dataentity.entity.DynamicObject;

public class CodeRuleServiceHelper {
    private static final Map<String, AtomicInteger> COUNTERS = new ConcurrentHashMap<>();

    public static String getNumber(String entityName, DynamicObject dataEntity, String orgId) { return getBatchNumber(entityName, dataEntity, orgId, 1)[0]; }

    public static String[] getBatchNumber(String entityName, DynamicObject dataEntity, String orgId, int count) {
        AtomicInteger counter = COUNTERS.computeIfAbsent(entityName, k -> new AtomicInteger());
        String[] numbers = new String[count];
        for (int i = 0; i < count; i++) {
            numbers[i] = String.format("%06d", counter.incrementAndGet());
        }
        return numbers;
    }
}
