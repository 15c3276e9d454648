/*
 * Declares a BaseModel subclass of String fields tagged by JSONKey, plus two untagged doubles.
 */
package com.quateno.jiaotong.model;

import com.quateno.jiaotong.jsonParsing.BaseModel;
import com.quateno.jiaotong.jsonParsing.JSONKey;

public class Patrol_patrolPos_Model extends BaseModel {
	@JSONKey(keys = "posid", type = String.class)
	public String posid;
	@JSONKey(keys = "patid", type = String.class)
	public String patid;
	@JSONKey(keys = "lon", type = String.class)
	public String lon;
	/**
	 * baidulonDouble and baidulatDouble have no JSONKey and start at -1; nothing here links them
	 * to the baidulon and baidulat strings.
	 */
	public double baidulonDouble = -1;
	@JSONKey(keys = "lat", type = String.class)
	public String lat;
	public double baidulatDouble = -1;
	@JSONKey(keys = "date", type = String.class)
	public String date;
	@JSONKey(keys = "baidulon", type = String.class)
	public String baidulon;
	@JSONKey(keys = "baidulat", type = String.class)
	public String baidulat;
}
