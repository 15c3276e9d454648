/*
 * One day's collection counts. The four count strings are bound from JSON keys through @JSONKey,
 * while the matching float fields and date have no annotation. The floats stay 0.0 until code
 * outside this class fills them from the strings.
 */
package com.quateno.jiaotong.model;

import com.quateno.jiaotong.jsonParsing.BaseModel;
import com.quateno.jiaotong.jsonParsing.JSONKey;

public class Home_collect_Model extends BaseModel {

    @JSONKey(keys="day",type=String.class)
    public String day ;

    @JSONKey(keys="poleCount", type=String.class)
    public String poleCount ;
    @JSONKey(keys="signsCount", type=String.class)
    public String signsCount ;
    @JSONKey(keys="otherCount", type=String.class)
    public String otherCount ;
    @JSONKey(keys="lineCount", type=String.class)
    public String lineCount ;
    public float poleCountFloat ; //为了把String 转为Float 类型。
    public float signsCountFloat ; //为了把String 转为Float 类型。
    public float otherCountFloat ; //为了把String 转为Float 类型。
    public float lineCountFloat ; //为了把String 转为Float 类型。

    /**
     * Unannotated like the float fields, so it stays null unless assigned directly.
     */
    public String date ;

}
