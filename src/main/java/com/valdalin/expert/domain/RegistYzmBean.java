/*
 * Reply for requests that return a flag and a message plus one string in info, which the field
 * note gives as the verification code.
 */
package com.valdalin.expert.domain;

/**
 * ClassName: RegistYzmBean
 * @Description: 获取验证码等接口实体类
 */
public class RegistYzmBean {

	/** "true" 为成功 */
	private String success;

	/** 提示信息 */
	private String msg;

	/** 验证码 */
	private String info;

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

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

}
