/*
 * Wraps a JSON reply whose "data" array is kept as a raw Jackson node and turned into typed
 * objects only when asked. A "meta" block echoes the time-window request and describes the batch
 * that came back. Unknown keys are ignored at every level.
 */
package com.quavilio.operations.remote.api.transport;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.util.List;

import app.json.JsonUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DataChangesResponse {

    /**
     * Conversion runs through JsonUtils on each call and nothing is cached, so the raw array stays
     * the stored form and can be read as any element class.
     */
    public <T> List<T> getParsedData(Class<T> c) {
        return JsonUtils.arrayNodeToList(data, c);
    }

    public void setData(ArrayNode data) {
        this.data = data;
    }

    public ChangesMeta getMeta() {
        return meta;
    }

    public void setMeta(ChangesMeta meta) {
        this.meta = meta;
    }

    public ArrayNode getData() {
        return data;
    }

    @JsonProperty("data")
    private ArrayNode data;

    @JsonProperty("meta")
    private ChangesMeta meta;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ChangesMeta {

        @JsonProperty("response")
        public Response response;

        @JsonProperty("request")
        public Request request;
    }

    /**
     * The from and to times, like the record times in Response, are kept as the raw JSON strings
     * and are not parsed into dates here.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Request {

        @JsonProperty("from_time")
        public String from_time;

        @JsonProperty("limit")
        public int limit;

        @JsonProperty("to_time")
        public String to_time;
    }

    /**
     * Paging here is described by record time strings, unlike the meta types of the id-based list
     * reply, which use integer ids.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Response {

        @JsonProperty("first_record_time")
        public String first_record_time;

        @JsonProperty("last_record_time")
        public String last_record_time;

        @JsonProperty("limit")
        public int limit;

        @JsonProperty("obtained_records")
        public int obtained_records;
    }
}
