package com.valdalin.expert.base;

/***
 * 
 * ClassName: BaseParser <br/>
 * Function: 使用泛型进行抽象<br/>
 * Reason: 使用泛型定义解析类同一管理、添加修改容易扩展<br/>
 */
public abstract class BaseParser<T> {
	/**
	 * 
	 * parseJSON:定义数据转换的方法
	 * 
	 * @param data
	 * @return
	 */
	public abstract T parseJSON(String data);
}
