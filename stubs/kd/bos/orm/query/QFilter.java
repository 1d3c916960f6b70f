// Stand-in for the host platform's QFilter.
package kd.bos.orm.query;

import java.util.Arrays;
import java.util.Collection;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {
    private final String property;
    private final String cp;
    private final Object value;

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public boolean test(DynamicObject object) {
        String actual = String.valueOf(object.get(property));
        // Only =, != and in are evaluated, on string forms; the platform supports more operators.
        switch (cp) {
            case "=":
                return actual.equals(String.valueOf(value));
            case "!=":
                return !actual.equals(String.valueOf(value));
            case "in":
                Collection<?> values = value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value);
                return values.stream().map(String::valueOf).collect(Collectors.toSet()).contains(actual);
            default:
                throw new IllegalArgumentException(cp);
        }
    }
}
