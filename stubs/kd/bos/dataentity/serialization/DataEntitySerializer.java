// Stand-in for the host platform's DataEntitySerializer.
package kd.bos.dataentity.serialization;

public class DataEntitySerializer {
    public static String serializerToString(Object dataEntity) { return SerializationUtils.toJsonString(dataEntity); }
    public static Object deSerializerFromString(String text, Class<?> dataEntityType) { return SerializationUtils.fromJsonString(text, dataEntityType); }
}
