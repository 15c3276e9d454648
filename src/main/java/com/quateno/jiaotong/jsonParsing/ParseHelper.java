/*
 * Maps JSON onto model objects and back by reflection, where each public field carrying a JSONKey
 * annotation names a dot path into the JSON. getModel and the getModelList overloads read. They
 * create the model through its no-argument constructor, look up each path with find, coerce the
 * value with convert and store it, recursing for nested models and lists. toJSONObject writes the
 * other way, building nested objects for each path through put. The string entry points parse the
 * text first and answer null or an empty list when it is not a JSON object.
 */
package com.quateno.jiaotong.jsonParsing;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 按字段上的 @JSONKey 在 JSON 与模型之间转换。路径用 "." 分隔，如 "fault.report"
 */
public class ParseHelper {

    /**
     * Returns null only for null input. Otherwise it returns a new model whose annotated fields
     * hold the converted values. Fields whose path is missing, JSON null or of the wrong shape
     * keep whatever the constructor gave them. getFields sees public fields only, inherited ones
     * included.
     */
    public static <T extends BaseModel> T getModel(JSONObject json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        T model = newInstance(cls);
        for (Field field : cls.getFields()) {
            JSONKey key = field.getAnnotation(JSONKey.class);
            if (key == null) {
                continue;
            }
            Object value = find(json, key.keys());
            if (value == null) {
                continue;
            }
            // key.type() is the element class for list fields; for every other field convert
            // ignores it.
            Object fieldValue = convert(value, field.getType(), key.type());
            if (fieldValue != null) {
                set(field, model, fieldValue);
            }
        }
        return model;
    }

    /**
     * Always returns a list, empty for a null array. Elements that are not JSON objects are
     * dropped rather than added as null, so [{..}, 5, {..}] gives two models and result indexes
     * need not match array indexes.
     */
    public static <T extends BaseModel> List<T> getModelList(JSONArray array, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            T model = getModel(array.optJSONObject(i), cls);
            if (model != null) {
                list.add(model);
            }
        }
        return list;
    }

    /**
     * The path must lead to a JSON array, otherwise the result is empty. T is not checked against
     * cls, so the caller must ask for the same class it passes.
     */
    @SuppressWarnings("unchecked")
    public static <T extends BaseModel> List<T> getModelList(JSONObject json, String path, Class<? extends BaseModel> cls) {
        Object value = json == null ? null : find(json, path);
        return (List<T>) getModelList(value instanceof JSONArray ? (JSONArray) value : null, cls);
    }

    public static <T extends BaseModel> List<T> getModelList(String json, String path, Class<? extends BaseModel> cls) {
        // Text that is null or not a JSON object gives an empty list, because parse returns null.
        return getModelList(parse(json), path, cls);
    }

    /**
     * 路径处的值的文本，没有时为 null
     */
    public static String getString(String json, String path) {
        // Parses the whole text on every call. Any kind of value comes back as text: for
        // {"a":{"b":7}}, the path "a.b" gives "7" and "a" gives the object's JSON text.
        JSONObject object = parse(json);
        Object value = object == null ? null : find(object, path);
        return value == null ? null : value.toString();
    }

    /**
     * 路径处的数值（数字或数字文本），没有时为 null
     */
    public static Long getLong(String json, String path) {
        String value = getString(json, path);
        if (value == null) {
            return null;
        }
        try {
            // Leading and trailing spaces are trimmed, but decimals and words fail: "12 " gives
            // 12, while "1.5" and "abc" give null.
            return Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Null fields are left out. Fields whose paths share a prefix, such as "a.b" and "a.c", end up
     * in one nested "a" object. Two fields with the same path overwrite each other in the order
     * getFields returns them, and that order is not fixed.
     */
    static JSONObject toJSONObject(BaseModel model) {
        JSONObject json = new JSONObject();
        for (Field field : model.getClass().getFields()) {
            JSONKey key = field.getAnnotation(JSONKey.class);
            if (key == null) {
                continue;
            }
            Object value = get(field, model);
            if (value != null) {
                put(json, key.keys(), toJSONValue(value));
            }
        }
        return json;
    }

    /**
     * Recurses into nested models and lists, so the result holds only JSON objects, arrays and
     * plain values. Null list items are written as JSONObject.NULL and appear as JSON null.
     */
    private static Object toJSONValue(Object value) {
        if (value instanceof BaseModel) {
            return toJSONObject((BaseModel) value);
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(item == null ? JSONObject.NULL : toJSONValue(item));
            }
            return array;
        }
        return value;
    }

    /**
     * JSON 值转为字段类型；对不上的值（如要对象却是文本）返回 null，字段保持原样
     */
    @SuppressWarnings("unchecked")
    private static Object convert(Object value, Class<?> fieldType, Class<?> type) {
        // Any value becomes its text here, so a String field also accepts numbers and booleans: 12
        // becomes "12".
        if (fieldType == String.class) {
            return value.toString();
        }
        if (List.class.isAssignableFrom(fieldType)) {
            // A list field needs a JSON array; a single object is not wrapped into a one-item
            // list.
            if (!(value instanceof JSONArray)) {
                return null;
            }
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                Object item = array.opt(i);
                // The element class serves as both field type and element type. JSON nulls and
                // items that fail conversion both become null entries, so the list keeps the
                // array's length.
                list.add(item == null || item == JSONObject.NULL ? null : convert(item, type, type));
            }
            return list;
        }
        if (BaseModel.class.isAssignableFrom(fieldType)) {
            return value instanceof JSONObject ? getModel((JSONObject) value, (Class<? extends BaseModel>) fieldType) : null;
        }
        // The JSON value must already be an instance of the field's class. No parsing or numeric
        // widening is done, so a mismatch returns null and the field is left untouched.
        return fieldType.isInstance(value) ? value : null;
    }

    /**
     * Walks one name per dot. For {"fault":{"report":3}}, "fault.report" gives 3, while
     * "fault.report.x" gives null because 3 is not an object. A JSON null at the end reads the
     * same as a missing key.
     */
    private static Object find(JSONObject json, String path) {
        Object current = json;
        for (String name : path.split("\\.")) {
            if (!(current instanceof JSONObject)) {
                return null;
            }
            current = ((JSONObject) current).opt(name);
        }
        return current == JSONObject.NULL ? null : current;
    }

    private static void put(JSONObject json, String path, Object value) {
        String[] names = path.split("\\.");
        JSONObject current = json;
        try {
            // Creates each missing intermediate object. An intermediate key holding a non-object
            // value is replaced by a new empty object. The last name then gets the value,
            // overwriting any earlier one.
            for (int i = 0; i < names.length - 1; i++) {
                JSONObject child = current.optJSONObject(names[i]);
                if (child == null) {
                    child = new JSONObject();
                    current.put(names[i], child);
                }
                current = child;
            }
            current.put(names[names.length - 1], value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Returns null for null text, since the NullPointerException is caught, and for text that is
     * not a JSON object, such as "[1]".
     */
    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Needs an accessible no-argument constructor on a concrete class. A failure is rethrown
     * unchecked rather than skipped, so one bad model class stops the whole parse.
     */
    private static <T> T newInstance(Class<T> cls) {
        try {
            return cls.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object get(Field field, Object model) {
        try {
            return field.get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Field.set refuses final fields with IllegalAccessException, which surfaces here as
     * IllegalStateException.
     */
    private static void set(Field field, Object model, Object value) {
        try {
            field.set(model, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
