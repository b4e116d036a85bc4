/*
 * Declares a single method that yields a value JsonDeserializer for a given deserialization
 * context and bean property.
 */
package app.json.deser;

import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

public interface ContextualValueDeserializer {
    JsonDeserializer<?> createContextual(DeserializationContext ctxt, BeanProperty property);
}
