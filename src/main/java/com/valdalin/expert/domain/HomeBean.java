/*
 * Holds the home page payload as two lists, lawyers and news items, whose elements are the inner
 * classes below with string fields and plain accessors. The setters keep the caller's list as is
 * and the getters return that same list, so edits through either reference are seen by both. Each
 * list is null until set.
 */
package com.valdalin.expert.domain;

import java.util.List;

/**
 * ClassName:HomeBean
 * @Description: 首页实体类
 */
public class HomeBean {

	/*
	 * 律师列表：
	 * s_field：精通领域
	 * s_num1：证书编号
	 * s_num3：律师证号
	 * s_name：律师名字
	 * id：律师id
	 * s_thumb：律师头像
	 * */
	private List<Lawyer_list> lawyer_list;

	/*
	 * addtime：时间戳
	 * newdesc：内容
	 * thumb：图片(为空则不显示)
	 * id：文章id
	 * title：标题
	 * */
	private List<News_list> news_list;

	public void setLawyer_list(List<Lawyer_list> lawyer_list) {
		this.lawyer_list = lawyer_list;
	}

	public List<Lawyer_list> getLawyer_list() {
		return lawyer_list;
	}

	public void setNews_list(List<News_list> news_list) {
		this.news_list = news_list;
	}

	public List<News_list> getNews_list() {
		return news_list;
	}

	/**
	 * A non-static inner class: every instance is tied to an enclosing HomeBean, so outside code
	 * needs homeBean.new Lawyer_list() rather than a plain new.
	 */
	public class Lawyer_list {
		private String s_field;
		private String s_num1;
		private String s_num3;
		private String s_name;
		private String id;
		private String s_thumb;

		public void setS_field(String s_field) {
			this.s_field = s_field;
		}

		public String getS_field() {
			return s_field;
		}

		public void setS_num1(String s_num1) {
			this.s_num1 = s_num1;
		}

		public String getS_num1() {
			return s_num1;
		}

		public void setS_num3(String s_num3) {
			this.s_num3 = s_num3;
		}

		public String getS_num3() {
			return s_num3;
		}

		public void setS_name(String s_name) {
			this.s_name = s_name;
		}

		public String getS_name() {
			return s_name;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		public void setS_thumb(String s_thumb) {
			this.s_thumb = s_thumb;
		}

		public String getS_thumb() {
			return s_thumb;
		}

	}

	/**
	 * Tied to an enclosing HomeBean in the same way as Lawyer_list; addtime is a plain string, so
	 * using it as a time needs parsing first.
	 */
	public class News_list {
		private String addtime;
		private String newdesc;
		private String thumb;
		private String id;
		private String title;

		public void setAddtime(String addtime) {
			this.addtime = addtime;
		}

		public String getAddtime() {
			return addtime;
		}

		public void setNewdesc(String newdesc) {
			this.newdesc = newdesc;
		}

		public String getNewdesc() {
			return newdesc;
		}

		public void setThumb(String thumb) {
			this.thumb = thumb;
		}

		public String getThumb() {
			return thumb;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitle() {
			return title;
		}

	}
}
