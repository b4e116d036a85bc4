/*
 * Static helpers that parse JSON text or Jackson nodes into lists and typed objects. Each thread
 * uses its own ObjectMapper, set so that unknown enum values are read as the enum's default value.
 * Parse failures are logged. The list methods then return an empty list and nodeToItem returns
 * null. The two data-list methods hand their work to TimeDataParser.
 */
package app.json;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavilio.operations.remote.api.model.TimeData;
import com.quavilio.operations.remote.api.model.timedata.Data;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import analytics.Logger;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;

public class JsonUtils {

    /**
     * An ObjectMapper is built lazily the first time a thread asks for one, and each thread gets
     * its own instance.
     */
    private final static ThreadLocal<ObjectMapper> mappers = new ThreadLocal<ObjectMapper>() {

        @Override
        protected ObjectMapper initialValue() {
            return createMapper();
        }
    };

    @NonNull
    public static List<List<Object>> parseLists(TimeData timeData) {
        String value = timeData.getValue();
        ObjectMapper mapper = getMapper();

        final List<List<Object>> list;
        list = new ArrayList<>();
        final TypeReference<List<List<Object>>> typeRef
                = new TypeReference<List<List<Object>>>() {};

        try {
            // A null or empty value skips parsing and returns the empty list, as does any
            // IOException.
            if (!TextUtils.isEmpty(value)) {
                return mapper.readValue(value, typeRef);
            }
        } catch (IOException e) {
            Logger.error(JsonUtils.class, "getLists error", e);
        }
        return list;
    }

    private static ObjectMapper getMapper() {
        return mappers.get();
    }

    private static ObjectMapper createMapper() {
        final ObjectMapper mapper = new ObjectMapper();

        mapper.enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE);

        return mapper;
    }

    @Nullable
    public static List<List<Data>> getDataLists(TimeData timeData) {
        return TimeDataParser.INSTANCE.splitSeries(timeData);
    }

    @Nullable
    public static List<Data> getDataList(TimeData timeData) {
        return TimeDataParser.INSTANCE.parseData(timeData);
    }

    @NonNull
    public static <T> List<T> arrayNodeToList(ArrayNode arrayNode, Class<T> valueType) {

        // Starts as null so that a failure, or a parse that yields null, ends in a new empty list.
        List<T> list = null;
        try {
            ObjectMapper mapper = getMapper();

            // Builds an ArrayList type of valueType so Jackson converts each element to that
            // class.
            JavaType javaType = mapper.getTypeFactory().constructCollectionType(ArrayList.class, valueType);
            list = mapper.readValue(arrayNode.traverse(), javaType);
        } catch (NullPointerException | IOException e) {
            Logger.error(JsonUtils.class, "array node to list error", e);
        }
        return list == null ? new ArrayList<>() : list;
    }

    @NonNull
    public static <T> List<T> stringToList(String string, Class<T> valueType) {

        List<T> list = null;
        try {
            ObjectMapper mapper = getMapper();

            JavaType javaType = mapper.getTypeFactory().constructCollectionType(ArrayList.class, valueType);
            // The same pattern as arrayNodeToList, but it parses raw JSON text.
            list = mapper.readValue(string, javaType);
        } catch (NullPointerException | IOException e) {
            Logger.error(JsonUtils.class, "string node to list error", e);
        }
        return list == null ? new ArrayList<>() : list;
    }

    @Nullable
    public static <T> T nodeToItem(JsonNode node, Class<T> valueType) {

        T item = null;
        try {
            ObjectMapper mapper = getMapper();

            JavaType javaType = mapper.getTypeFactory().constructType(valueType);
            item = mapper.readValue(node.traverse(), javaType);
        } catch (NullPointerException | IOException e) {
            Logger.error(JsonUtils.class, "readJSONNodeToItem error", e);
        }
        // Unlike the list helpers, this returns null on any caught failure, so callers must check
        // for it.
        return item;
    }
}
