/*
 * Declares a BaseModel subclass whose JSONKey-tagged fields are Strings except patrolPos, a list
 * of Patrol_patrolPos_Model entries.
 */
package com.quateno.jiaotong.model;

import com.quateno.jiaotong.jsonParsing.BaseModel;
import com.quateno.jiaotong.jsonParsing.JSONKey;

import java.util.List;

public class Patrol_history_Model extends BaseModel {
	@JSONKey(keys = "patid", type = String.class)
	public String patid;
	@JSONKey(keys = "ctime", type = String.class)
	public String ctime;
	@JSONKey(keys = "mileage", type = String.class)
	public String mileage;
	@JSONKey(keys = "otime", type = String.class)
	public String otime;
	/**
	 * otimeStr carries no JSONKey, so it is not tied to any key and stays null until code assigns
	 * it.
	 */
	public String otimeStr;
	@JSONKey(keys = "centent", type = String.class)
	public String centent;
	@JSONKey(keys = "title", type = String.class)
	public String title;
	@JSONKey(keys = "route", type = String.class)
	public String route;
	@JSONKey(keys = "chuser", type = String.class)
	public String chuser;
	@JSONKey(keys = "cusername", type = String.class)
	public String cusername;
	@JSONKey(keys = "username", type = String.class)
	public String username;
	@JSONKey(keys = "status", type = String.class)
	public String status;
	/**
	 * For this list the annotation's type names the element class, not List.
	 */
	@JSONKey(keys = "patrolPos", type = Patrol_patrolPos_Model.class)
	public List<Patrol_patrolPos_Model> patrolPos;
}
