package app.json.deser;

import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.DeserializationContext;

import databind.AppKeyDeserializer;

/**
 * Implementors return a key deserializer adapted to the given property.
 */
public interface AppContextualKeyDeserializer {
    AppKeyDeserializer createContextual(DeserializationContext ctxt, BeanProperty property);
}
