/*
 * Holds one record as eighteen String fields, each reached only through a matching getter and
 * setter, with no logic beyond the text built by toString. Every field starts as null, and setters
 * store the given reference without trimming, parsing or checking, so empty or malformed values
 * pass straight through to readers. The class implements Serializable, so instances can be written
 * to and read from Java object streams.
 */
package com.valdalin.expert.domain;

import java.io.Serializable;

public class OrderBean implements Serializable {
	
	private String z_name;//专家姓名,
	private String p_name;//法院名称,
	/**
	 * Kept as a String like every other field, so comparing two instances' values needs equals
	 * rather than ==, which only matches the same object.
	 */
	private String sertype_id;
	private String ser_id;

	private String d_id;
	private String d_bh;// 案件编号 ,
	private String d_almc;//案件名称,
	private String d_second;
	/**
	 * d_ctm, addtime, endtime and d_stm are plain strings with no parsing, so sorting or comparing
	 * them depends entirely on the format the caller supplied.
	 */
	private String d_ctm;//案件时间
	private String addtime;//申请时间
	private String endtime;//截稿时间
	private String d_ser_id;// 服务人id ,
	private String d_user1_id;
	private String d_desc;//案件描述,
	private String d_voice;//案件语音,
	private String d_status;
	private String d_no_reason;// 不接原因 ,
	private String d_stm;// 接单时间 ,
	
	
	/**
	 * Because the value is fixed, data already serialized stays readable after fields are added; a
	 * field missing from the stream comes back as null.
	 */
	private static final long serialVersionUID = 1L;

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getD_almc() {
		return d_almc;
	}

	public void setD_almc(String d_almc) {
		this.d_almc = d_almc;
	}

	public String getD_bh() {
		return d_bh;
	}

	public void setD_bh(String d_bh) {
		this.d_bh = d_bh;
	}

	public String getD_ctm() {
		return d_ctm;
	}

	public void setD_ctm(String d_ctm) {
		this.d_ctm = d_ctm;
	}

	public String getD_desc() {
		return d_desc;
	}

	public void setD_desc(String d_desc) {
		this.d_desc = d_desc;
	}

	public String getD_id() {
		return d_id;
	}

	public void setD_id(String d_id) {
		this.d_id = d_id;
	}

	public String getD_no_reason() {
		return d_no_reason;
	}

	public void setD_no_reason(String d_no_reason) {
		this.d_no_reason = d_no_reason;
	}

	public String getD_second() {
		return d_second;
	}

	public void setD_second(String d_second) {
		this.d_second = d_second;
	}

	public String getD_ser_id() {
		return d_ser_id;
	}

	public void setD_ser_id(String d_ser_id) {
		this.d_ser_id = d_ser_id;
	}

	public String getD_status() {
		return d_status;
	}

	public void setD_status(String d_status) {
		this.d_status = d_status;
	}

	public String getD_stm() {
		return d_stm;
	}

	public void setD_stm(String d_stm) {
		this.d_stm = d_stm;
	}

	public String getD_user1_id() {
		return d_user1_id;
	}

	public void setD_user1_id(String d_user1_id) {
		this.d_user1_id = d_user1_id;
	}

	public String getD_voice() {
		return d_voice;
	}

	public void setD_voice(String d_voice) {
		this.d_voice = d_voice;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getP_name() {
		return p_name;
	}

	public void setP_name(String p_name) {
		this.p_name = p_name;
	}

	public String getSer_id() {
		return ser_id;
	}

	public void setSer_id(String ser_id) {
		this.ser_id = ser_id;
	}

	public String getSertype_id() {
		return sertype_id;
	}

	public void setSertype_id(String sertype_id) {
		this.sertype_id = sertype_id;
	}

	public String getZ_name() {
		return z_name;
	}

	public void setZ_name(String z_name) {
		this.z_name = z_name;
	}

	/**
	 * Lists all eighteen fields in alphabetical order of name rather than declaration order; a
	 * null field prints as the word null, so the output cannot tell an unset field from one
	 * holding that text.
	 */
	@Override
	public String toString() {
		return "OrderBean [addtime=" + addtime + ", d_almc=" + d_almc
				+ ", d_bh=" + d_bh + ", d_ctm=" + d_ctm + ", d_desc="
				+ d_desc + ", d_id=" + d_id + ", d_no_reason=" + d_no_reason
				+ ", d_second=" + d_second + ", d_ser_id=" + d_ser_id
				+ ", d_status=" + d_status + ", d_stm=" + d_stm
				+ ", d_user1_id=" + d_user1_id + ", d_voice=" + d_voice
				+ ", endtime=" + endtime + ", p_name=" + p_name + ", ser_id="
				+ ser_id + ", sertype_id=" + sertype_id + ", z_name=" + z_name
				+ "]";
	}

	
	
}
