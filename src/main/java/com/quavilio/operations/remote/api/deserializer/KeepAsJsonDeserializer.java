/*
 * Reads whatever JSON value sits at the parser's position as a tree and returns it re-serialized
 * as JSON text, so the field keeps its raw structure as a string.
 */
package com.quavilio.operations.remote.api.deserializer;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/*
 * Saves remote json as is
 *
 */
public class KeepAsJsonDeserializer extends JsonDeserializer<String> {
    protected ObjectMapper objectMapper = new ObjectMapper();

    @Override
    public String deserialize(JsonParser jp, DeserializationContext context) throws IOException {
        ObjectCodec oc = jp.getCodec();
        TreeNode root;
        // The parser's own codec is used when it has one; the private ObjectMapper only covers
        // parsers created without a codec.
        if (oc != null) {
            root = oc.readTree(jp);
        } else {
            root = objectMapper.readTree(jp);
        }

        return root.toString();
    }
}
