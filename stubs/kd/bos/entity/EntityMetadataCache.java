// Stand-in for the host platform's EntityMetadataCache: forms and entities from pmpd-forms.json.
package kd.bos.entity;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.property.EntryProp;

@SuppressWarnings("unchecked")
public class EntityMetadataCache {
    private static final Map<String, Object> DEFINITIONS = read();
    private static final Map<String, MainEntityType> TYPES = new ConcurrentHashMap<>();

    private static Map<String, Object> read() {
        try (InputStream in = EntityMetadataCache.class.getResourceAsStream("/pmpd-forms.json")) {
            return new ObjectMapper().readValue(in, Map.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Map<String, Object> definition(String section, String id) { return (Map<String, Object>) ((Map<String, Object>) DEFINITIONS.get(section)).get(id); }
    public static MainEntityType getDataEntityType(String name) { return TYPES.computeIfAbsent(name, EntityMetadataCache::build); }

    private static MainEntityType build(String name) {
        Object found = ((Map<String, Object>) DEFINITIONS.get("entities")).get(name);
        found = found instanceof String ? definition("entities", (String) found) : found;
        Map<String, Object> entity = found == null ? Collections.emptyMap() : (Map<String, Object>) found;
        MainEntityType type = new MainEntityType(name, (String) entity.get("app"), (String) entity.get("route"));
        Map<String, Map<String, Object>> entries = (Map<String, Map<String, Object>>) entity.getOrDefault("entries", Collections.emptyMap());
        entries.forEach((entry, definition) -> {
            DynamicObjectType item = new DynamicObjectType(entry, (String) definition.get("alias"));
            for (String field : (List<String>) definition.get("fields")) {
                item.addProperty(new DynamicProperty(field));
            }
            type.addProperty(new EntryProp(entry, item));
        });
        return type;
    }
}
