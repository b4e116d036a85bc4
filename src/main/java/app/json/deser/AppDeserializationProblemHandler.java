/*
 * Abstract base of problem callbacks in which every method declines by default: the
 * Object-returning ones return the shared NOT_HANDLED marker, the two JavaType ones return null,
 * and the boolean one returns false. Two newer signatures forward to deprecated ones, so a
 * subclass that overrides only the older method is still reached through the newer call.
 */
package app.json.deser;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.deser.ValueInstantiator;
import com.fasterxml.jackson.databind.jsontype.TypeIdResolver;

public abstract class AppDeserializationProblemHandler {
    /**
     * A plain new Object, so it equals only itself and no real result value can be mistaken for
     * it; subclasses return it to decline a problem.
     */
    public final static Object NOT_HANDLED = new Object();

    public Object handleInstantiationException(DeserializationContext ctxt, Class<?> instClass, Object argument, Throwable t)
    {
        return NOT_HANDLED;
    }

    @Deprecated
    public Object handleMissingInstantiator(DeserializationContext ctxt, Class<?> instClass, JsonParser p, String msg) {
        return NOT_HANDLED;
    }

    /**
     * Drops the ValueInstantiator and forwards to the deprecated overload, which by default yields
     * NOT_HANDLED.
     */
    public Object handleMissingInstantiator(DeserializationContext ctxt, Class<?> instClass,
            ValueInstantiator valueInsta, JsonParser p, String msg) {
        return handleMissingInstantiator(ctxt, instClass, p, msg);
    }

    /**
     * Narrows the JavaType to its raw class before forwarding, so a List<String> target, for
     * example, reaches handleUnexpectedToken as List.class.
     */
    public Object handleUnexpectedTokenForType(DeserializationContext ctxt, JavaType targetType,
            JsonToken t, JsonParser p, String msg)
    {
        return handleUnexpectedToken(ctxt, targetType.getRawClass(), t, p, msg);
    }

    @Deprecated
    public Object handleUnexpectedToken(DeserializationContext ctxt, Class<?> instClass,
            JsonToken t, JsonParser p, String msg) {
        return NOT_HANDLED;
    }

    public Object handleWeirdStringValue(DeserializationContext ctxt, Class<?> targetType, String valueToConvert, String msg)
    {
        return NOT_HANDLED;
    }

    public Object handleUnknownTypeIdentifier(DeserializationContext ctxt, JavaType baseType,
            Object typeId, JsonParser p)
    {
        return NOT_HANDLED;
    }

    public Object handleWeirdNumberValue(DeserializationContext ctxt, Class<?> targetType, Number n, String msg)
    {
        return NOT_HANDLED;
    }

    public Object handleWeirdKey(DeserializationContext ctxt, Class<?> rawKeyType, String keyValue, String msg)
    {
        return NOT_HANDLED;
    }

    /**
     * A JavaType result cannot carry NOT_HANDLED, so null is the default here, as it is in
     * handleTypeIdentifierMismatch.
     */
    public JavaType handleMissingTypeId(DeserializationContext ctxt, JavaType baseType,
            TypeIdResolver idResolver, String failureMsg)
    {
        return null;
    }

    /**
     * Defaults to false, the boolean counterpart of NOT_HANDLED.
     */
    public boolean handleIgnoredProperty(DeserializationContext ctxt, JsonParser p,
            JsonDeserializer<?> deserializer, Object beanOrClass, String propertyName)
    {
        return false;
    }

    public JavaType handleTypeIdentifierMismatch(DeserializationContext ctxt, JavaType baseType,
            String typeId, TypeIdResolver idResolver, String msg){
        return null;
    }
}
