package com.quavilio.operations.remote.api.deserializer;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;

/*
 * The base class for deserializers of photo url data.
 *
 */
public abstract class BasePhotoUrlDeserializer<T> extends StdDeserializer<T> {
    protected ObjectMapper objectMapper;

    protected BasePhotoUrlDeserializer() {
        // No value class is passed to the base class. The local mapper is used only when the
        // parser has no codec.
        super((Class<?>) null);
        objectMapper = new ObjectMapper();
    }

    public static String extractUrl(JsonNode root, String urlName) {
        JsonNode urlNode = (urlName != null ? root.path(urlName) : root).path("url");
        return urlNode.isMissingNode() || urlNode.isNull() ? null : urlNode.asText();
    }

    @Override
    public T deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        ObjectCodec oc = jp.getCodec();
        JsonNode root;
        // The parser's own codec is preferred so its configuration applies to the tree.
        if (oc != null) {
            root = oc.readTree(jp);
        } else {
            root = objectMapper.readTree(jp);
        }
        // Subclasses get the object that holds "url" (findParent), not the whole tree. Without any
        // "url" they get the root, so every url reads as null.
        JsonNode parent = root.findParent("url");
        return fromNode(parent != null ? parent : root);
    }

    protected abstract T fromNode(JsonNode root);
}
