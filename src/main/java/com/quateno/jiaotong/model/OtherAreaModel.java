/*
 * Declares a BaseModel subclass with twenty public fields, each tagged by a JSONKey whose key
 * string matches the field name. Nineteen are Strings and page is an AreaPageModel, the only
 * nested type. The class has no methods, so each field keeps whatever value is assigned to it.
 */
package com.quateno.jiaotong.model;

import com.quateno.jiaotong.jsonParsing.BaseModel;
import com.quateno.jiaotong.jsonParsing.JSONKey;

public class OtherAreaModel extends BaseModel {
    @JSONKey(keys = "otherid", type = String.class)
    public String otherid;
    @JSONKey(keys = "typeid", type = String.class)
    public String typeid;
    @JSONKey(keys = "lon", type = String.class)
    public String lon;
    @JSONKey(keys = "lat", type = String.class)
    public String lat;
    @JSONKey(keys = "baidulon", type = String.class)
    public String baidulon;
    @JSONKey(keys = "baidulat", type = String.class)
    public String baidulat;
    @JSONKey(keys = "picture", type = String.class)
    public String picture;
    @JSONKey(keys = "inputtime", type = String.class)
    public String inputtime;
    @JSONKey(keys = "district", type = String.class)
    public String district;
    @JSONKey(keys = "roadname", type = String.class)
    public String roadname;
    /**
     * types and type are two distinct keys and two distinct fields; neither is derived from the
     * other.
     */
    @JSONKey(keys = "types", type = String.class)
    public String types;
    @JSONKey(keys = "copinion", type = String.class)
    public String copinion;
    @JSONKey(keys = "type", type = String.class)
    public String type;
    @JSONKey(keys = "status", type = String.class)
    public String status;
    @JSONKey(keys = "cuserid", type = String.class)
    public String cuserid;
    @JSONKey(keys = "cusertime", type = String.class)
    public String cusertime;
    /**
     * count is declared and annotated as String, so any numeric use needs a parse first.
     */
    @JSONKey(keys = "count", type = String.class)
    public String count;
    @JSONKey(keys = "userid", type = String.class)
    public String userid;
    @JSONKey(keys = "userName", type = String.class)
    public String userName;
    @JSONKey(keys = "page", type = AreaPageModel.class)
    public AreaPageModel page;
}
