package app.json.deser;

import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.introspect.g_2;
import com.fasterxml.jackson.databind.type.ArrayType;
import com.fasterxml.jackson.databind.type.CollectionLikeType;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.MapLikeType;
import com.fasterxml.jackson.databind.type.MapType;
import com.fasterxml.jackson.databind.type.ReferenceType;

import databind.AppBeanDescription;
import databind.AppKeyDeserializer;

import java.util.List;

/**
 * Every hook returns its input unchanged, so a subclass overrides only the steps it needs and
 * inherits pass-through behaviour for the rest.
 */
public abstract class AppBeanDeserializerModifier {
    public JsonDeserializer<?> modifyArrayDeserializer(DeserializationConfig config, ArrayType valueType, AppBeanDescription beanDesc, JsonDeserializer<?> deserializer)
    {
        return deserializer;
    }
    public JsonDeserializer<?> modifyCollectionDeserializer(DeserializationConfig config, CollectionType type, AppBeanDescription beanDesc, JsonDeserializer<?> deserializer)
    {
        return deserializer;
    }
    public JsonDeserializer<?> modifyCollectionLikeDeserializer(DeserializationConfig config, CollectionLikeType type, AppBeanDescription beanDesc, JsonDeserializer<?> deserializer)
    {
        return deserializer;
    }
    public JsonDeserializer<?> modifyEnumDeserializer(DeserializationConfig config, AppBeanDescription beanDesc, JsonDeserializer<?> deserializer)
    {
        return deserializer;
    }
    public JsonDeserializer<?> modifyDeserializer(DeserializationConfig config, JavaType type, AppBeanDescription beanDesc, JsonDeserializer<?> deserializer)
    {
        return deserializer;
    }
    /**
     * Unlike the other hooks, the key hook receives no bean description.
     */
    public AppKeyDeserializer modifyKeyDeserializer(DeserializationConfig config, JavaType type, AppKeyDeserializer deserializer)
    {
        return deserializer;
    }
    public JsonDeserializer<?> modifyMapDeserializer(DeserializationConfig config, MapType type, AppBeanDescription beanDesc, JsonDeserializer<?> deserializer)
    {
        return deserializer;
    }
    public JsonDeserializer<?> modifyMapLikeDeserializer(DeserializationConfig config, MapLikeType type, AppBeanDescription beanDesc, JsonDeserializer<?> deserializer)
    {
        return deserializer;
    }

    public JsonDeserializer<?> modifyReferenceDeserializer(DeserializationConfig config, ReferenceType type, AppBeanDescription beanDesc, JsonDeserializer<?> deserializer) {
        return deserializer;
    }

    /**
     * Returning the given builder keeps the default construction.
     */
    public AppBeanDeserializerBuilder updateBuilder(DeserializationConfig config, AppBeanDescription beanDesc, AppBeanDeserializerBuilder builder)
    {
        return builder;
    }

    /**
     * Returns propDefs unchanged; an override may return a different list.
     */
    public List<g_2> updateProperties(DeserializationConfig config, AppBeanDescription beanDesc, List<g_2> propDefs)
    {
        return propDefs;
    }
}
