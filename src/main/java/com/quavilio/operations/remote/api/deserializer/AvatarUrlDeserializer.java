/*
 * Reduces the photo object holding url to that url string alone, or null when url is missing or
 * JSON null.
 */
package com.quavilio.operations.remote.api.deserializer;

import com.fasterxml.jackson.databind.JsonNode;

public class AvatarUrlDeserializer extends BasePhotoUrlDeserializer<String> {
    @Override
    protected String fromNode(JsonNode root) {
        return extractUrl(root, null);
    }
}
