/*
 * Fills PlantPhotoUrls with the main url and the url inside the thumb object of the node holding
 * url; either stays null when missing or JSON null.
 */
package com.quavilio.operations.remote.api.deserializer;

import com.fasterxml.jackson.databind.JsonNode;

import photo.PlantPhotoUrls;

public class PlantPhotoUrlDeserializer extends BasePhotoUrlDeserializer<PlantPhotoUrls> {
    @Override
    protected PlantPhotoUrls fromNode(JsonNode root) {
        PlantPhotoUrls photoUrls = new PlantPhotoUrls();

        photoUrls.setUrl(extractUrl(root, null));
        photoUrls.setThumbUrl(extractUrl(root, "thumb"));

        return photoUrls;
    }
}
