/*
 * One page of the news list: the total page count and the DynamicBean items of the current page.
 */
package com.valdalin.expert.domain;

import java.io.Serializable;
import java.util.List;

/**
 * ClassName: DynamicMoreBean
 * @Description: 律所动态列表(分页)实体类
 */
public class DynamicMoreBean implements Serializable {

	/**
	 * A fixed id, so serialized instances stay compatible across changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	/** 总页数 */
	private String pagenum;

	/** 当前页的新闻列表 */
	private List<DynamicBean> list;

	public String getPagenum() {
		return pagenum;
	}

	public void setPagenum(String pagenum) {
		this.pagenum = pagenum;
	}

	public List<DynamicBean> getList() {
		return list;
	}

	public void setList(List<DynamicBean> list) {
		this.list = list;
	}

}
