/*
 * Reply holder for requests that return only a success flag and a message, such as the profile
 * save in EditMsgActivity.
 */
package com.valdalin.expert.domain;

/**
 * ClassName: RegistBean
 * @Description: 注册等只返回结果的接口实体类
 */
public class RegistBean {

	/** "true" 为成功 */
	private String success;

	/** 提示信息 */
	private String msg;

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

}
