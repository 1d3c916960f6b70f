// Stand-in for the host platform's BusinessDataServiceHelper: the in-memory store of saved objects per entity; save() is how the example and tests store rows.
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
    public static final Map<String, List<DynamicObject>> STORE = new ConcurrentHashMap<>();

    public static void save(String entityName, DynamicObject... objects) { STORE.computeIfAbsent(entityName, k -> new CopyOnWriteArrayList<>()).addAll(Arrays.asList(objects)); }

    /**
     * selectProperties is ignored here, so every stored property comes back, unlike the platform,
     * which loads only the listed fields.
     */
    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters) {
        return STORE.getOrDefault(entityName, Collections.emptyList()).stream()
                .filter(object -> Arrays.stream(filters).allMatch(filter -> filter.test(object)))
                .toArray(DynamicObject[]::new);
    }

    public static Map<Object, DynamicObject> loadFromCache(String entityName, String selectProperties, QFilter[] filters) {
        Map<Object, DynamicObject> objects = new LinkedHashMap<>();
        for (DynamicObject object : load(entityName, selectProperties, filters)) {
            objects.put(object.getPkValue(), object);
        }
        return objects;
    }

    public static DynamicObject loadSingle(Object pk, String entityName) {
        DynamicObject[] objects = load(entityName, "id", new QFilter[]{new QFilter("id", "=", pk)});
        return objects.length == 0 ? null : objects[0];
    }
}
