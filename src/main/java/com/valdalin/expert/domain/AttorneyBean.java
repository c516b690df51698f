/*
 * Serializable holder for one lawyer entry in a list, with seven string fields, plain getters and
 * setters that never check their argument, and a toString that prints every field.
 */
package com.valdalin.expert.domain;

import java.io.Serializable;

/**
 * ClassName: AttorneyBean
 * @Description: 律师列表页面实例类
 */
public class AttorneyBean implements Serializable {

	/**律师的ID */
	private String id;

	/**律师的执业证号 */
	private String s_num1;

	/**律师的律师资格证号码 */
	private String s_num3;

	/**律师的缩略图 */
	private String s_thumb;

	/**律师的姓名 */
	private String s_name;

	/**律师的专业领域 */
	private String s_field;

	/**律师的级别 */
	private String c_ctit;
	
	/**
	 * Fixed version id: serialized copies stay readable after fields change, with unknown fields
	 * skipped and missing ones left null.
	 */
	private static final long serialVersionUID = 1L;

	public String getS_field() {
		return s_field;
	}

	public String getC_ctit() {
		return c_ctit;
	}

	public void setC_ctit(String c_ctit) {
		this.c_ctit = c_ctit;
	}

	public void setS_field(String s_field) {
		this.s_field = s_field;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getS_num1() {
		return s_num1;
	}

	public void setS_num1(String s_num1) {
		this.s_num1 = s_num1;
	}

	public String getS_num3() {
		return s_num3;
	}

	public void setS_num3(String s_num3) {
		this.s_num3 = s_num3;
	}

	public String getS_thumb() {
		return s_thumb;
	}

	public void setS_thumb(String s_thumb) {
		this.s_thumb = s_thumb;
	}

	public String getS_name() {
		return s_name;
	}

	public void setS_name(String s_name) {
		this.s_name = s_name;
	}

	@Override
	public String toString() {
		// For an empty bean this yields AttorneyBean [id=null, s_num1=null, ...], with every field
		// shown as null.
		return "AttorneyBean [id=" + id + ", s_num1=" + s_num1 + ", s_num3="
				+ s_num3 + ", s_thumb=" + s_thumb + ", s_name=" + s_name
				+ ", s_field=" + s_field + ", c_ctit=" + c_ctit + "]";
	}

}
