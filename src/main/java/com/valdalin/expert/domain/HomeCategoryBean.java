/*
 * Serializable holder for one top-level home category: five string fields with plain accessors and
 * a toString printing all five in declaration order.
 */
package com.valdalin.expert.domain;

import java.io.Serializable;

/***
 * 
 * ClassName: HomeCategoryBean <br/>
 * Function: 首页分类数据解析及使用的实例类. <br/>
 **/
public class HomeCategoryBean implements Serializable {
	/** c_cid : 一级标签id */
	private String c_cid;

	/** c_ctit : 一级标签名称 */
	private String c_ctit;

	/** c_desc : 一级标签英文名称 */
	private String c_desc;

	/** c_thumb : 一级标签百度提供图标 */
	private String c_thumb;

	/** c_thumb2 : 一级标签用户选择图标 */
	private String c_thumb2;

	public String getC_cid() {
		return c_cid;
	}

	public void setC_cid(String c_cid) {
		this.c_cid = c_cid;
	}

	public String getC_thumb2() {
		return c_thumb2;
	}

	public void setC_thumb2(String c_thumb2) {
		this.c_thumb2 = c_thumb2;
	}

	/**
	 * Fixed version id; getSerialversionuid is static and only returns this constant, needing no
	 * instance.
	 */
	private static final long serialVersionUID = 1L;
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getC_ctit() {
		return c_ctit;
	}

	public void setC_ctit(String c_ctit) {
		this.c_ctit = c_ctit;
	}

	public String getC_desc() {
		return c_desc;
	}

	public void setC_desc(String c_desc) {
		this.c_desc = c_desc;
	}

	/**
	 * c_thumb and c_thumb2 are independent fields; setting one never changes the other, so callers
	 * choose which icon to show.
	 */
	public String getC_thumb() {
		return c_thumb;
	}

	public void setC_thumb(String c_thumb) {
		this.c_thumb = c_thumb;
	}

	@Override
	public String toString() {
		return "HomeCategoryBean [c_cid=" + c_cid + ", c_ctit=" + c_ctit
				+ ", c_desc=" + c_desc + ", c_thumb=" + c_thumb + ", c_thumb2="
				+ c_thumb2 + "]";
	}

	

}
