/*
 * Declares a BaseModel subclass with public fields tagged by JSONKey, each key string equal to the
 * field name. All are Strings except signs, a list of AreaSignsModel entries, and page, an
 * AreaPageModel. There are no methods, so no field is derived from another and every value is
 * exactly what was assigned.
 */
package com.quateno.jiaotong.model;

import com.quateno.jiaotong.jsonParsing.BaseModel;
import com.quateno.jiaotong.jsonParsing.JSONKey;

import java.util.List;

public class PoleAreaModel extends BaseModel {
	@JSONKey(keys = "poleid", type = String.class)
	public String poleid;
	@JSONKey(keys = "pileno", type = String.class)
	public String pileno;
	/**
	 * typeid and typeName are separate keys; the class keeps no rule that the name matches the id.
	 */
	@JSONKey(keys = "typeid", type = String.class)
	public String typeid;
	@JSONKey(keys = "typeName", type = String.class)
	public String typeName;
	@JSONKey(keys = "size", type = String.class)
	public String size;
	@JSONKey(keys = "shape", type = String.class)
	public String shape;
	@JSONKey(keys = "style", type = String.class)
	public String style;
	@JSONKey(keys = "picture", type = String.class)
	public String picture;
	/**
	 * lon/lat and baidulon/baidulat are four separate String keys; no conversion between the pairs
	 * happens here.
	 */
	@JSONKey(keys = "lon", type = String.class)
	public String lon;
	@JSONKey(keys = "lat", type = String.class)
	public String lat;
	@JSONKey(keys = "baidulon", type = String.class)
	public String baidulon;
	@JSONKey(keys = "baidulat", type = String.class)
	public String baidulat;
	@JSONKey(keys = "inputtime", type = String.class)
	public String inputtime;
	@JSONKey(keys = "district", type = String.class)
	public String district;
	@JSONKey(keys = "roadname", type = String.class)
	public String roadname;
	@JSONKey(keys = "postype", type = String.class)
	public String postype;
	@JSONKey(keys = "type", type = String.class)
	public String type;
	@JSONKey(keys = "status", type = String.class)
	public String status;
	/**
	 * Several ids come with a parallel Name field under its own key, such as mkincid with
	 * mkincidName and settinguserid with settinguseridName; each side is filled on its own, as
	 * nothing copies between them.
	 */
	@JSONKey(keys = "mkincid", type = String.class)
	public String mkincid;
	@JSONKey(keys = "mkincidName", type = String.class)
	public String mkincidName;
	@JSONKey(keys = "mktime", type = String.class)
	public String mktime;
	@JSONKey(keys = "cuserid", type = String.class)
	public String cuserid;
	@JSONKey(keys = "cuseridName", type = String.class)
	public String cuseridName;
	@JSONKey(keys = "cusertime", type = String.class)
	public String cusertime;
	@JSONKey(keys = "comment", type = String.class)
	public String comment;
	@JSONKey(keys = "markpicture", type = String.class)
	public String markpicture;
	/**
	 * quantity is a String, so counting with it needs a parse first.
	 */
	@JSONKey(keys = "quantity", type = String.class)
	public String quantity;
	/**
	 * The annotation's type here is the element class AreaSignsModel, not List.
	 */
	@JSONKey(keys = "signs", type = AreaSignsModel.class)
	public List<AreaSignsModel> signs;
	@JSONKey(keys = "flunk", type = String.class)
	public String flunk;
	@JSONKey(keys = "savetime", type = String.class)
	public String savetime;
	@JSONKey(keys = "copinion", type = String.class)
	public String copinion;
	@JSONKey(keys = "bug", type = String.class)
	public String bug;
	@JSONKey(keys = "settingincid", type = String.class)
	public String settingincid;
	@JSONKey(keys = "settingincidName", type = String.class)
	public String settingincidName;
	@JSONKey(keys = "settingtime", type = String.class)
	public String settingtime;
	@JSONKey(keys = "settinguserid", type = String.class)
	public String settinguserid;
	@JSONKey(keys = "settinguseridName", type = String.class)
	public String settinguseridName;
	@JSONKey(keys = "userid", type = String.class)
	public String userid;
	@JSONKey(keys = "posid", type = String.class)
	public String posid;
	@JSONKey(keys = "page", type = AreaPageModel.class)
	public AreaPageModel page;
	/**
	 * roadid and roadname are independent fields; setting one leaves the other unchanged.
	 */
	@JSONKey(keys = "roadid", type = String.class)
	public String roadid;
	@JSONKey(keys = "security", type = String.class)
	public String security;
}
