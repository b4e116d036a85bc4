/*
 * Extends the list reply with a "meta" block that describes paging by id. The request side carries
 * a limit and a starting id. The response side carries the limit, the number of records obtained
 * and the first and last ids returned. Unknown keys are ignored throughout.
 */
package com.quavilio.operations.remote.api.transport;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DataMetaListResponse extends DataListResponse {

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    @JsonProperty("meta")
    private Meta meta;

    /**
     * These nested Request and Response types are separate from the types of the same name in the
     * changes reply, and they use integer ids where those use time strings.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Meta {

        @JsonProperty("response")
        public Response response;

        @JsonProperty("request")
        public Request request;

        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Request {

            @JsonProperty("limit")
            public int limit;

            @JsonProperty("from_id")
            public int from_id;
        }

        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Response {

            @JsonProperty("limit")
            public int limit;

            @JsonProperty("obtained_records")
            public int obtained_records;

            @JsonProperty("first_record_id")
            public int first_record_id;

            @JsonProperty("last_record_id")
            public int last_record_id;
        }
    }
}
