/*
 * Serializable holder for one second-level category, with the same five string fields as
 * HomeCategoryBean. The two are unrelated types, so one cannot be cast to the other and values
 * must be copied field by field.
 */
package com.valdalin.expert.domain;

import java.io.Serializable;

/***
 * 
 * ClassName: HomeCategoryListBean <br/>
 * Function: 点击有二级标签显示二级标签选择窗体的实例类封装. <br/>
 **/
public class HomeCategoryListBean implements Serializable {

	public String getC_thumb2() {
		return c_thumb2;
	}

	public void setC_thumb2(String c_thumb2) {
		this.c_thumb2 = c_thumb2;
	}

	/**
	 * c_ctit : 名称
	 */

	private String c_ctit;
	/**
	 * c_thumb : 图标
	 */

	private String c_thumb;
	/**
	 * c_desc : 英文名称
	 */

	private String c_desc;

	/**
	 * Fixed version id, so serialized copies stay readable when fields change; getSerialversionuid
	 * below returns it.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * c_thumb2 : 图标
	 */

	private String c_thumb2;
	/**
	 * c_cid : 标签id
	 */

	private String c_cid;

	
	public String getC_thumb() {
		return c_thumb;
	}

	public void setC_thumb(String c_thumb) {
		this.c_thumb = c_thumb;
	}

	public String getC_desc() {
		return c_desc;
	}

	public void setC_desc(String c_desc) {
		this.c_desc = c_desc;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	

	public String getC_ctit() {
		return c_ctit;
	}

	public void setC_ctit(String c_ctit) {
		this.c_ctit = c_ctit;
	}

	

	

	public String getC_cid() {
		return c_cid;
	}

	public void setC_cid(String c_cid) {
		this.c_cid = c_cid;
	}

	/**
	 * Prints c_thumb before c_desc, the reverse of HomeCategoryBean's toString.
	 */
	@Override
	public String toString() {
		return "HomeCategoryListBean [c_cid=" + c_cid + ", c_ctit=" + c_ctit
				+ ", c_thumb=" + c_thumb + ", c_desc=" + c_desc + ", c_thumb2="
				+ c_thumb2 + "]";
	}

	
	

}
