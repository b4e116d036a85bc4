/*
 * Builds PhotoUrls from the object holding url: the main url plus the url inside preview_200,
 * preview_400 and preview_1000, each null when absent.
 */
package com.quavilio.operations.remote.api.deserializer;

import com.fasterxml.jackson.databind.JsonNode;

import photo.PhotoUrls;

public class PhotoUrlDeserializer extends BasePhotoUrlDeserializer<PhotoUrls> {
    @Override
    protected PhotoUrls fromNode(JsonNode root) {
        return new PhotoUrls(extractUrl(root, null), extractUrl(root, "preview_200"),
                extractUrl(root, "preview_400"), extractUrl(root, "preview_1000"));
    }
}
