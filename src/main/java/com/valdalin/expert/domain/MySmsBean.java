/*
 * Serializable holder of twenty-one string fields and two int counters, dd_num and pj_num, each
 * with a plain getter and setter and no validation, plus a toString printing every field in
 * declaration order.
 */
package com.valdalin.expert.domain;

import java.io.Serializable;

/**
 * ClassName:MySmsBean
 * @Description: 我的页面实体类
 */
public class MySmsBean implements Serializable {

	/**
	 * Each string field starts null; setters store the argument as given, so an empty string and
	 * null stay distinct.
	 */
	private String cam_id;

	private String com_addr;

	private String com_filecode;

	private String com_filepic;

	private String com_filetype;

	private String com_logo;

	private String com_sale;

	private String com_size;

	private String com_type;

	private String ctm;

	/**
	 * An int, unlike its string neighbours: it reads 0 when never set, so 0 cannot tell a missing
	 * count from a real zero.
	 */
	private int dd_num;

	private String master;

	private String master_tel;

	/**
	 * Same int rule as dd_num: it defaults to 0 and is never null.
	 */
	private int pj_num;

	private String u_id;

	/**
	 * Kept as text, so a leading zero or plus sign survives.
	 */
	private String u_mobile;

	private String u_pwd;

	private String u_s;

	private String u_ss;

	private String u_tit;

	private String u_u;

	private String u_verify;

	private String u_verify_exists;

	/**
	 * Fixed version id: an older serialized form that lacks a field still loads, with missing
	 * strings null and missing counters 0.
	 */
	private static final long serialVersionUID = 1L;

	public String getCam_id() {
		return cam_id;
	}

	public void setCam_id(String cam_id) {
		this.cam_id = cam_id;
	}

	public String getCom_addr() {
		return com_addr;
	}

	public void setCom_addr(String com_addr) {
		this.com_addr = com_addr;
	}

	public String getCom_filecode() {
		return com_filecode;
	}

	public void setCom_filecode(String com_filecode) {
		this.com_filecode = com_filecode;
	}

	public String getCom_filepic() {
		return com_filepic;
	}

	public void setCom_filepic(String com_filepic) {
		this.com_filepic = com_filepic;
	}

	public String getCom_filetype() {
		return com_filetype;
	}

	public void setCom_filetype(String com_filetype) {
		this.com_filetype = com_filetype;
	}

	public String getCom_logo() {
		return com_logo;
	}

	public void setCom_logo(String com_logo) {
		this.com_logo = com_logo;
	}

	public String getCom_sale() {
		return com_sale;
	}

	public void setCom_sale(String com_sale) {
		this.com_sale = com_sale;
	}

	public String getCom_size() {
		return com_size;
	}

	public void setCom_size(String com_size) {
		this.com_size = com_size;
	}

	public String getCom_type() {
		return com_type;
	}

	public void setCom_type(String com_type) {
		this.com_type = com_type;
	}

	public String getCtm() {
		return ctm;
	}

	public void setCtm(String ctm) {
		this.ctm = ctm;
	}

	/**
	 * Returns the primitive directly, so callers need no null check here, unlike the String
	 * getters, which can return null.
	 */
	public int getDd_num() {
		return dd_num;
	}

	/**
	 * Takes any int, including negatives; nothing bounds the counter.
	 */
	public void setDd_num(int dd_num) {
		this.dd_num = dd_num;
	}

	public String getMaster() {
		return master;
	}

	public void setMaster(String master) {
		this.master = master;
	}

	public String getMaster_tel() {
		return master_tel;
	}

	public void setMaster_tel(String master_tel) {
		this.master_tel = master_tel;
	}

	public int getPj_num() {
		return pj_num;
	}

	public void setPj_num(int pj_num) {
		this.pj_num = pj_num;
	}

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public String getU_mobile() {
		return u_mobile;
	}

	public void setU_mobile(String u_mobile) {
		this.u_mobile = u_mobile;
	}

	public String getU_pwd() {
		return u_pwd;
	}

	public void setU_pwd(String u_pwd) {
		this.u_pwd = u_pwd;
	}

	public String getU_s() {
		return u_s;
	}

	public void setU_s(String u_s) {
		this.u_s = u_s;
	}

	public String getU_ss() {
		return u_ss;
	}

	public void setU_ss(String u_ss) {
		this.u_ss = u_ss;
	}

	public String getU_tit() {
		return u_tit;
	}

	public void setU_tit(String u_tit) {
		this.u_tit = u_tit;
	}

	public String getU_u() {
		return u_u;
	}

	public void setU_u(String u_u) {
		this.u_u = u_u;
	}

	public String getU_verify() {
		return u_verify;
	}

	public void setU_verify(String u_verify) {
		this.u_verify = u_verify;
	}

	public String getU_verify_exists() {
		return u_verify_exists;
	}

	public void setU_verify_exists(String u_verify_exists) {
		this.u_verify_exists = u_verify_exists;
	}

	@Override
	public String toString() {
		// String concatenation turns an unset field into the text null, so a fresh bean prints
		// cam_id=null but dd_num=0 and pj_num=0.
		return "MySmsBean [cam_id=" + cam_id + ", com_addr=" + com_addr
				+ ", com_filecode=" + com_filecode + ", com_filepic="
				+ com_filepic + ", com_filetype=" + com_filetype
				+ ", com_logo=" + com_logo + ", com_sale=" + com_sale
				+ ", com_size=" + com_size + ", com_type=" + com_type
				+ ", ctm=" + ctm + ", dd_num=" + dd_num + ", master=" + master
				+ ", master_tel=" + master_tel + ", pj_num=" + pj_num
				+ ", u_id=" + u_id + ", u_mobile=" + u_mobile + ", u_pwd="
				+ u_pwd + ", u_s=" + u_s + ", u_ss=" + u_ss + ", u_tit="
				+ u_tit + ", u_u=" + u_u + ", u_verify=" + u_verify
				+ ", u_verify_exists=" + u_verify_exists + "]";
	}


}
