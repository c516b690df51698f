/*
 * Groups three result sections, each a small wrapper holding a type string and a list; Cate_list
 * and News_list share SearchListBean as element type while Suser_list holds
 * SearchAttorneyListBean. Getters return null for any section never set.
 */
package com.valdalin.expert.domain;

import java.util.List;

public class SearchBean {

	private Cate_list cate_list;
	private News_list news_list;
	private Suser_list suser_list;
	
	public Cate_list getCate_list() {
		return cate_list;
	}

	public Suser_list getSuser_list() {
		return suser_list;
	}

	public void setSuser_list(Suser_list suser_list) {
		this.suser_list = suser_list;
	}

	public void setCate_list(Cate_list cate_list) {
		this.cate_list = cate_list;
	}

	public News_list getNews_list() {
		return news_list;
	}

	public void setNews_list(News_list news_list) {
		this.news_list = news_list;
	}
	/**
	 * All five nested classes are non-static inner classes with public fields, so each instance
	 * holds a reference to an enclosing SearchBean.
	 */
	public class Cate_list {
		public String type;
		public List<SearchListBean> list;
	}
	public class News_list {
		public String type;
		public List<SearchListBean> list;
	}
	public class Suser_list{
		public String type;
		public List<SearchAttorneyListBean> list;
	}
	public class SearchAttorneyListBean{
		 public  String addtime;
		 public  String id;
	 public  String s_name;
	}
	public class SearchListBean {
		public String c_pid;
		public String title;
		public String id;
	}
}
