/*
 * Holder for one category record, with ten string fields matching the sample record in the comment
 * below, plain accessors, and a toString printing all ten. Unlike HomeCategoryBean it is not
 * Serializable, so it cannot go into a Bundle through putSerializable.
 */
package com.valdalin.expert.domain;

/**
 * ClassName:CategoryLeftBean 
 * @Description: 获取所有标签列表实体类 
 */
public class CategoryLeftBean {

	/*
	 *"c_cid":"3",         //分类id
            "c_pid":"1",        //分类父id,=1的时候就是一级分类
            "c_ctit":"婚姻",        //分类中文名称
            "c_od":"0",
            "c_type":"3",
            "c_etit":"Marriage",    //分类英文名称
            "c_desc":"",
            "c_topid":"0",        //分类所属ID，如果pid=1当topid为空
            "c_path":"",        //分类所属路径
            "c_thumb":null
	 * */
	private String c_cid;
	/**
	 * Per the sample, the string "1" marks a top-level category; compare with equals, since == on
	 * strings tests identity.
	 */
	private String c_pid;
	private String c_ctit;
	/**
	 * c_od and c_type hold numeric-looking text; compared as strings, "10" sorts before "2", so
	 * parse them first when ordering or comparing by number.
	 */
	private String c_od;
	private String c_type;
	private String c_etit;
	private String c_desc;
	private String c_topid;
	private String c_path;
	/**
	 * The sample shows null here, so code using c_thumb must handle a null value.
	 */
	private String c_thumb;

	public String getC_cid() {
		return c_cid;
	}

	public void setC_cid(String c_cid) {
		this.c_cid = c_cid;
	}

	public String getC_pid() {
		return c_pid;
	}

	public void setC_pid(String c_pid) {
		this.c_pid = c_pid;
	}

	public String getC_ctit() {
		return c_ctit;
	}

	public void setC_ctit(String c_ctit) {
		this.c_ctit = c_ctit;
	}

	public String getC_od() {
		return c_od;
	}

	public void setC_od(String c_od) {
		this.c_od = c_od;
	}

	public String getC_type() {
		return c_type;
	}

	public void setC_type(String c_type) {
		this.c_type = c_type;
	}

	public String getC_etit() {
		return c_etit;
	}

	public void setC_etit(String c_etit) {
		this.c_etit = c_etit;
	}

	public String getC_desc() {
		return c_desc;
	}

	public void setC_desc(String c_desc) {
		this.c_desc = c_desc;
	}

	public String getC_topid() {
		return c_topid;
	}

	public void setC_topid(String c_topid) {
		this.c_topid = c_topid;
	}

	public String getC_path() {
		return c_path;
	}

	public void setC_path(String c_path) {
		this.c_path = c_path;
	}

	public String getC_thumb() {
		return c_thumb;
	}

	public void setC_thumb(String c_thumb) {
		this.c_thumb = c_thumb;
	}

	@Override
	public String toString() {
		return "CategoryLeftBean [c_cid=" + c_cid + ", c_pid=" + c_pid
				+ ", c_ctit=" + c_ctit + ", c_od=" + c_od + ", c_type="
				+ c_type + ", c_etit=" + c_etit + ", c_desc=" + c_desc
				+ ", c_topid=" + c_topid + ", c_path=" + c_path + ", c_thumb="
				+ c_thumb + "]";
	}

}
