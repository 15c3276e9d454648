/*
 * Daily patrol mileage: day and mileage are annotated JSON strings, while mileageFloat (0.0 by
 * default) and date have no annotation and nothing here sets them.
 */
package com.quateno.jiaotong.model;

import com.quateno.jiaotong.jsonParsing.BaseModel;
import com.quateno.jiaotong.jsonParsing.JSONKey;

public class Home_patrol_Model extends BaseModel {

    @JSONKey(keys="day", type=String.class)
    public String day;
    @JSONKey(keys="mileage", type=String.class)
    public String mileage;
    public float mileageFloat;
    public String date;
}
