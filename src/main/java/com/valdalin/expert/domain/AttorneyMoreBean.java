/*
 * One page of an attorney list: the total page count and the AttorneyBean entries of the current
 * page.
 */
package com.valdalin.expert.domain;

import java.io.Serializable;
import java.util.List;

/**
 * ClassName: AttorneyMoreBean
 * @Description: 律师列表(分页)实体类
 */
public class AttorneyMoreBean implements Serializable {

	/**
	 * A fixed id, so serialized instances stay compatible across changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	/** 总页数 */
	private String pagenum;

	/** 当前页的律师列表 */
	private List<AttorneyBean> list;

	/**
	 * The count is text, so it must be parsed before any numeric comparison with a page index.
	 */
	public String getPagenum() {
		return pagenum;
	}

	public void setPagenum(String pagenum) {
		this.pagenum = pagenum;
	}

	public List<AttorneyBean> getList() {
		return list;
	}

	public void setList(List<AttorneyBean> list) {
		this.list = list;
	}

}
