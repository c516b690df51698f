/*
 * Login reply holding a success flag, a message and the logged-in user's info.
 */
package com.valdalin.expert.domain;

/**
 * ClassName: LoginBean
 * @Description: 登录返回实体类
 */
public class LoginBean {

	/** "true" 为成功 */
	private String success;

	/** 提示信息 */
	private String msg;

	/** 用户信息 */
	private Info info;

	/**
	 * The flag is text, so a check with Boolean.parseBoolean treats only "true", in any letter
	 * case, as success.
	 */
	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Info getInfo() {
		return info;
	}

	public void setInfo(Info info) {
		this.info = info;
	}

	/**
	 * Carries the user id as a public field with no accessors.
	 */
	public static class Info {
		/** 用户id */
		public String u_id;
	}

}
