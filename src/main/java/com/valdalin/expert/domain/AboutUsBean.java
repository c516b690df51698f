/*
 * Holds the about-us page's text and image fields as Strings, each set and read through plain
 * getters and setters; there is no logic, and a field stays null until it is set.
 */
package com.valdalin.expert.domain;

/**
 * ClassName: AboutUsBean
 * @Description: 关于我们页面实体类
 */
public class AboutUsBean {

	/** 图片 */
	private String s_img;

	/** 第二张图片(为空则不显示) */
	private String s_img1;

	/** 邮编 */
	private String s_tele;

	/** 邮箱 */
	private String s_email;

	/** 电话 */
	private String s_name;

	/** 手机 */
	private String s_mobile;

	/** 地址 */
	private String s_company;

	/** 账号 */
	private String s_account;

	/** 简介 */
	private String s_content;

	public String getS_img() {
		return s_img;
	}

	public void setS_img(String s_img) {
		this.s_img = s_img;
	}

	public String getS_img1() {
		return s_img1;
	}

	public void setS_img1(String s_img1) {
		this.s_img1 = s_img1;
	}

	public String getS_tele() {
		return s_tele;
	}

	public void setS_tele(String s_tele) {
		this.s_tele = s_tele;
	}

	public String getS_email() {
		return s_email;
	}

	public void setS_email(String s_email) {
		this.s_email = s_email;
	}

	public String getS_name() {
		return s_name;
	}

	public void setS_name(String s_name) {
		this.s_name = s_name;
	}

	public String getS_mobile() {
		return s_mobile;
	}

	public void setS_mobile(String s_mobile) {
		this.s_mobile = s_mobile;
	}

	public String getS_company() {
		return s_company;
	}

	public void setS_company(String s_company) {
		this.s_company = s_company;
	}

	public String getS_account() {
		return s_account;
	}

	public void setS_account(String s_account) {
		this.s_account = s_account;
	}

	public String getS_content() {
		return s_content;
	}

	public void setS_content(String s_content) {
		this.s_content = s_content;
	}

}
