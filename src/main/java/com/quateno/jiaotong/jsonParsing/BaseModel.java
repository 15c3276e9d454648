package com.quateno.jiaotong.jsonParsing;

import org.json.JSONObject;

/**
 * 由 ParseHelper 按 @JSONKey 读写的模型的基类
 */
public class BaseModel {

    /**
     * 按 @JSONKey 把非空字段写成 JSON，ParseHelper.getModel 能读回
     */
    public JSONObject serializeToJSONObject() {
        return ParseHelper.toJSONObject(this);
    }

    public String serializeToString() {
        return serializeToJSONObject().toString();
    }
}
