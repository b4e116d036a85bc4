/*
 * Wraps a JSON reply with a single "data" object, kept as a raw Jackson node, and ignores unknown
 * keys.
 */
package com.quavilio.operations.remote.api.transport;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.fasterxml.jackson.databind.JsonNode;

import app.json.JsonUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DataItemResponse {

    /**
     * The typed object is built through JsonUtils on each call and is not stored.
     */
    public <T> T getParsedData(Class<T> c) {
        return JsonUtils.nodeToItem(data, c);
    }

    public void setData(JsonNode data) {
        this.data = data;
    }

    public JsonNode getData() {
        return data;
    }

    @JsonProperty("data")
    private JsonNode data;
}
