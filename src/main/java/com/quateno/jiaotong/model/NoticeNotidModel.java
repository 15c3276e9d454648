/*
 * Declares a BaseModel subclass whose public fields each carry a JSONKey annotation giving a key
 * equal to the field name and a type: String for all but page, which holds a nested AreaPageModel.
 */
package com.quateno.jiaotong.model;

import com.quateno.jiaotong.jsonParsing.BaseModel;
import com.quateno.jiaotong.jsonParsing.JSONKey;

public class NoticeNotidModel extends BaseModel {
	@JSONKey(keys = "notid", type = String.class)
	public String notid;
	@JSONKey(keys = "content", type = String.class)
	public String content;
	@JSONKey(keys = "readtime", type = String.class)
	public String readtime;
	@JSONKey(keys = "userid", type = String.class)
	public String userid;
	@JSONKey(keys = "userName", type = String.class)
	public String userName;
	@JSONKey(keys = "status", type = String.class)
	public String status;
	@JSONKey(keys = "page", type = AreaPageModel.class)
	public AreaPageModel page;
}
