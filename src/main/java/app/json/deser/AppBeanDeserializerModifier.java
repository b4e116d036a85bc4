/*
 * Abstract base whose hooks each hand back the object they were given, so a subclass overrides
 * only the steps it wants to change and keeps pass-through behavior for the rest. The deserializer
 * hooks cover arrays, collections, collection-like types, enums, maps, map-like types, reference
 * types, a general type and key deserializers. Two more hooks return the bean builder and the
 * property list unchanged. The class keeps no state, so the hooks can be called in any order and
 * any number of times.
 */
package app.json.deser;

import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.KeyDeserializer;
import com.fasterxml.jackson.databind.deser.BeanDeserializerBuilder;
import com.fasterxml.jackson.databind.introspect.BeanPropertyDefinition;
import com.fasterxml.jackson.databind.type.ArrayType;
import com.fasterxml.jackson.databind.type.CollectionLikeType;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.MapLikeType;
import com.fasterxml.jackson.databind.type.MapType;
import com.fasterxml.jackson.databind.type.ReferenceType;

import java.util.List;

public abstract class AppBeanDeserializerModifier {
    public JsonDeserializer<?> modifyArrayDeserializer(DeserializationConfig config, ArrayType valueType, BeanDescription beanDesc, JsonDeserializer<?> deserializer)
    {
        return deserializer;
    }
    public JsonDeserializer<?> modifyCollectionDeserializer(DeserializationConfig config, CollectionType type, BeanDescription beanDesc, JsonDeserializer<?> deserializer)
    {
        return deserializer;
    }
    public JsonDeserializer<?> modifyCollectionLikeDeserializer(DeserializationConfig config, CollectionLikeType type, BeanDescription beanDesc, JsonDeserializer<?> deserializer)
    {
        return deserializer;
    }
    public JsonDeserializer<?> modifyEnumDeserializer(DeserializationConfig config, BeanDescription beanDesc, JsonDeserializer<?> deserializer)
    {
        return deserializer;
    }
    /**
     * General hook for any JavaType: returning the given deserializer keeps it in use, while an
     * override may return a replacement or a wrapper around it.
     */
    public JsonDeserializer<?> modifyDeserializer(DeserializationConfig config, JavaType type, BeanDescription beanDesc, JsonDeserializer<?> deserializer)
    {
        return deserializer;
    }
    /**
     * Unlike the value hooks it receives no BeanDescription, so an override decides from the
     * config and the key type alone.
     */
    public KeyDeserializer modifyKeyDeserializer(DeserializationConfig config, JavaType type, KeyDeserializer deserializer)
    {
        return deserializer;
    }
    public JsonDeserializer<?> modifyMapDeserializer(DeserializationConfig config, MapType type, BeanDescription beanDesc, JsonDeserializer<?> deserializer)
    {
        return deserializer;
    }
    public JsonDeserializer<?> modifyMapLikeDeserializer(DeserializationConfig config, MapLikeType type, BeanDescription beanDesc, JsonDeserializer<?> deserializer)
    {
        return deserializer;
    }

    public JsonDeserializer<?> modifyReferenceDeserializer(DeserializationConfig config, ReferenceType type, BeanDescription beanDesc, JsonDeserializer<?> deserializer) {
        return deserializer;
    }

    /**
     * Returns the very builder it received; an override can adjust that builder before handing it
     * back.
     */
    public BeanDeserializerBuilder updateBuilder(DeserializationConfig config, BeanDescription beanDesc, BeanDeserializerBuilder builder)
    {
        return builder;
    }

    /**
     * Returns the given list itself, not a copy; an override may filter, add or reorder property
     * definitions in what it returns.
     */
    public List<BeanPropertyDefinition> updateProperties(DeserializationConfig config, BeanDescription beanDesc, List<BeanPropertyDefinition> propDefs)
    {
        return propDefs;
    }
}
