/*
 * Organization record bound through @JSONKey, with each public String field tied to the JSON key
 * of the same name.
 */
package com.quateno.jiaotong.model;

import com.quateno.jiaotong.jsonParsing.BaseModel;
import com.quateno.jiaotong.jsonParsing.JSONKey;

/**
 * 
 *单位信息查询
 */
public class IncQueryModel extends BaseModel {

	@JSONKey(keys="incid", type=String.class)
	public String incid;
	
	@JSONKey(keys="type", type=String.class)
	public String type;

	@JSONKey(keys="name",type=String.class)
	public String name;

	@JSONKey(keys="fshort", type=String.class)
	public String fshort;

	@JSONKey(keys="address", type=String.class)
	public String address;

	@JSONKey(keys="www", type=String.class)
	public String www;

	/**
	 * Stored as text, so it must be parsed before counts are compared; as Strings, "9" sorts after
	 * "10".
	 */
	@JSONKey(keys="empcount", type=String.class)
	public String empcount;

	@JSONKey(keys="fax", type=String.class)
	public String fax;

	@JSONKey(keys="telephone", type=String.class)
	public String telephone;

	@JSONKey(keys="ceoname", type=String.class)
	public String ceoname;

	@JSONKey(keys="ceophone", type=String.class)
	public String ceophone;

	@JSONKey(keys="logo", type=String.class)
	public String logo;

	/**
	 * Held as a String, not a boolean, like the other fields.
	 */
	@JSONKey(keys="selected", type=String.class)
	public String selected;

	/**
	 * Unlike AreaSignsModel, page is declared a String here, so this class does not map any paging
	 * object under this key with AreaPageModel.
	 */
	@JSONKey(keys="page", type=String.class)
	public String page;
}
