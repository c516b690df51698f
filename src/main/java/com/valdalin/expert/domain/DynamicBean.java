/*
 * One news item with an id, title, optional picture, time and body text, all kept as Strings; it
 * is Serializable, so it can travel as an Intent extra.
 */
package com.valdalin.expert.domain;

import java.io.Serializable;

/**
 * ClassName: DynamicBean
 * @Description: 律所动态(新闻)实体类
 */
public class DynamicBean implements Serializable {

	/**
	 * A fixed id, so serialized instances stay compatible across changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	/** 文章id */
	private String id;

	/** 标题 */
	private String title;

	/** 图片(为空则不显示) */
	private String thumb;

	/** 时间戳(秒) */
	private String addtime;

	/** 内容 */
	private String newdesc;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	/**
	 * The value is in seconds while MyDateUtils.formatDate takes milliseconds, so it must be
	 * multiplied by 1000 first; 60 becomes 60000.
	 */
	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getNewdesc() {
		return newdesc;
	}

	public void setNewdesc(String newdesc) {
		this.newdesc = newdesc;
	}

}
