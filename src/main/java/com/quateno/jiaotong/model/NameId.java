/*
 * Pairs a name with an id and a selection flag that starts false.
 */
package com.quateno.jiaotong.model;

public class NameId {
	public String name;
	public String id;
	public boolean isSelect = false;

	public NameId() {
	}

	public NameId(String name, String id) {
		this.name = name;
		this.id = id;
	}
}
