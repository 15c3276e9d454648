/*
 * Daily fault record whose day, xinzeng and weixiu strings are bound by @JSONKey; the unannotated
 * floats start at 0.0, and date starts as null.
 */
package com.quateno.jiaotong.model;

import com.quateno.jiaotong.jsonParsing.BaseModel;
import com.quateno.jiaotong.jsonParsing.JSONKey;

public class Home_fault_Model extends BaseModel {

    @JSONKey(keys="day",type=String.class)
    public String day;
    @JSONKey(keys="xinzeng",type=String.class)
    public String xinzeng;
    @JSONKey(keys="weixiu",type=String.class)
    public String weixiu;
    public float xinzengFloat;
    public float weixiuFloat;
    public String date;

}
