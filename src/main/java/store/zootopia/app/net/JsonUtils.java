/*
 * Static wrappers over fastjson that turn JSON text into typed objects, typed lists, a JSONObject
 * or a raw map, and turn objects back into JSON text; each method is a single call into JSON.
 */
package store.zootopia.app.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public class JsonUtils {

    /**
     * 转换实例
     * @param json String
     * @param cls Class
     */
    public static <T> T json2Class(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }

    /**
     * 转换实例列表
     * @param json String
     * @param cls Class
     */
    public static <T> List<T> json2List(String json, Class<T> cls) {
        return JSON.parseArray(json, cls);
    }

    /**
     * json数组转换实例列表
     * @param json String
     * @param cls Class
     */
    public static <T> List<T> jsonArr2List(JSONArray json, Class<T> cls) {
        // The array is serialized back to text and parsed again, so its elements reach cls through
        // the same conversion path as json2List.
        return JSON.parseArray(JSON.toJSONString(json), cls);
    }

    /**
     * 转换json
     * @param obj 对象
     */
    public static <T> String x2json(Object obj) {
        return JSON.toJSONString(obj);
    }

    /**
     * 转换json
     * @param obj 对象
     */
    public static JSONObject string2json(String obj) {
        return JSON.parseObject(obj);
    }


    /**
     * 转换map
     * @param jsonStr
     * 注意： 不能返回为“null”  返回应该时json格式
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> json2Map(String jsonStr)
    {
        // The cast holds only when the text is a JSON object; an array or scalar parses to a type
        // that is not a Map and fails here with ClassCastException.
        return (Map<String, Object>) JSON.parse(jsonStr);
    }

}
