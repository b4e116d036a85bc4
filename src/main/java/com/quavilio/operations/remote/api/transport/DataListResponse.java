/*
 * Wraps a JSON reply whose "data" array is held as a raw Jackson node, and it is the base class
 * for the reply that adds a meta block.
 */
package com.quavilio.operations.remote.api.transport;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.util.List;

import app.json.JsonUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DataListResponse {

    /**
     * Each call converts the stored array again through JsonUtils.
     */
    public <T> List<T> getParsedData(Class<T> c) {
        return JsonUtils.arrayNodeToList(data, c);
    }

    public void setData(ArrayNode data) {
        this.data = data;
    }

    public ArrayNode getData() {
        return data;
    }

    @JsonProperty("data")
    private ArrayNode data;
}
