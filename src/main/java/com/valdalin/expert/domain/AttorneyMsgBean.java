/*
 * Serializable holder for one lawyer's full profile, all as strings, with plain getters and
 * setters and a toString covering every field. No setter validates or converts, so each getter
 * returns exactly what was set, or null. Several names, such as id, s_name, s_field and c_ctit,
 * also appear in AttorneyBean, but the classes are unrelated types and nothing here copies between
 * them.
 */
package com.valdalin.expert.domain;

import java.io.Serializable;

/**
 * ClassName: AttorneyMsgBean
 * @Description: 获取律师信息实体类
 */
public class AttorneyMsgBean implements Serializable {

	/**
	 * Pinned version id, so adding or dropping a field leaves earlier serialized profiles
	 * readable; missing fields come back null.
	 */
	private static final long serialVersionUID = 1L;

	/**级别id */
	private String s_num1;

	/**律师级别名字 */
	private String c_ctit;

	/**成功案例 */
	private String s_case;

	/**授课培训 */
	private String s_course;

	/**个人标签 */
	private String s_label;

	/**个人荣誉 */
	private String s_rongyu;

	/**加入时间 */
	private String addtime;

	/**律师id */
	private String id;

	/**律师手机号 */
	private String s_account;

	/**律师事务所 */
	private String s_company;

	/**个人简介 */
	private String s_content;

	/**律师邮箱 */
	private String s_email;

	/**专业领域 */
	private String s_field;

	/**律师姓名 */
	private String s_name;

	/**执业证号 */
	private String s_num3;

	/**律所证号 */
	private String s_num4;

	/**律师资格证号 */
	private String s_num5;

	private String s_position;

	private String s_tele;

	private String s_thumb;

	public String getS_num1() {
		return s_num1;
	}

	public void setS_num1(String s_num1) {
		this.s_num1 = s_num1;
	}

	public String getC_ctit() {
		return c_ctit;
	}

	public void setC_ctit(String c_ctit) {
		this.c_ctit = c_ctit;
	}

	public String getS_case() {
		return s_case;
	}

	public void setS_case(String s_case) {
		this.s_case = s_case;
	}

	public String getS_course() {
		return s_course;
	}

	public void setS_course(String s_course) {
		this.s_course = s_course;
	}

	public String getS_label() {
		return s_label;
	}

	public void setS_label(String s_label) {
		this.s_label = s_label;
	}

	public String getS_rongyu() {
		return s_rongyu;
	}

	public void setS_rongyu(String s_rongyu) {
		this.s_rongyu = s_rongyu;
	}

	/**
	 * addtime is a plain string; turning it into a date is left to callers, and nothing here
	 * checks its format.
	 */
	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Kept as text, so a leading zero or plus sign in the number survives; a numeric type would
	 * drop both.
	 */
	public String getS_account() {
		return s_account;
	}

	public void setS_account(String s_account) {
		this.s_account = s_account;
	}

	public String getS_company() {
		return s_company;
	}

	public void setS_company(String s_company) {
		this.s_company = s_company;
	}

	public String getS_content() {
		return s_content;
	}

	public void setS_content(String s_content) {
		this.s_content = s_content;
	}

	public String getS_email() {
		return s_email;
	}

	public void setS_email(String s_email) {
		this.s_email = s_email;
	}

	public String getS_field() {
		return s_field;
	}

	public void setS_field(String s_field) {
		this.s_field = s_field;
	}

	public String getS_name() {
		return s_name;
	}

	public void setS_name(String s_name) {
		this.s_name = s_name;
	}

	public String getS_num3() {
		return s_num3;
	}

	public void setS_num3(String s_num3) {
		this.s_num3 = s_num3;
	}

	public String getS_num4() {
		return s_num4;
	}

	public void setS_num4(String s_num4) {
		this.s_num4 = s_num4;
	}

	public String getS_num5() {
		return s_num5;
	}

	public void setS_num5(String s_num5) {
		this.s_num5 = s_num5;
	}

	public String getS_position() {
		return s_position;
	}

	public void setS_position(String s_position) {
		this.s_position = s_position;
	}

	public String getS_tele() {
		return s_tele;
	}

	public void setS_tele(String s_tele) {
		this.s_tele = s_tele;
	}

	public String getS_thumb() {
		return s_thumb;
	}

	public void setS_thumb(String s_thumb) {
		this.s_thumb = s_thumb;
	}

	@Override
	public String toString() {
		// Order differs from declaration: addtime and id come first, then s_account through
		// s_thumb, and c_ctit, s_case, s_course, s_label and s_rongyu last. An unset field prints
		// as null.
		return "AttorneyMsgBean [addtime=" + addtime + ", id=" + id
				+ ", s_account=" + s_account + ", s_company=" + s_company
				+ ", s_content=" + s_content + ", s_email=" + s_email
				+ ", s_field=" + s_field + ", s_name=" + s_name + ", s_num1="
				+ s_num1 + ", s_num3=" + s_num3 + ", s_num4=" + s_num4
				+ ", s_num5=" + s_num5 + ", s_position=" + s_position
				+ ", s_tele=" + s_tele + ", s_thumb=" + s_thumb + ", c_ctit="
				+ c_ctit + ", s_case=" + s_case + ", s_course=" + s_course
				+ ", s_label=" + s_label + ", s_rongyu=" + s_rongyu + "]";
	}

}
