/*
 * Declares a single method that yields a KeyDeserializer for a given deserialization context and
 * bean property.
 */
package app.json.deser;

import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.KeyDeserializer;

public interface AppContextualKeyDeserializer {
    KeyDeserializer createContextual(DeserializationContext ctxt, BeanProperty property);
}
