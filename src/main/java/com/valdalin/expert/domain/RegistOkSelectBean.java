/*
 * Carries two string lists and a list of Type entries, each exposed by a getter and setter that
 * return or store the same list object, so changes a caller makes to a returned list show in the
 * bean.
 */
package com.valdalin.expert.domain;

import java.io.Serializable;
import java.util.List;

public class RegistOkSelectBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<String> com_sales;
	private List<String> com_size;
	private List<Type> type;
	public List<String> getCom_sales() {
		return com_sales;
	}
	public void setCom_sales(List<String> com_sales) {
		this.com_sales = com_sales;
	}
	public List<String> getCom_size() {
		return com_size;
	}
	public void setCom_size(List<String> com_size) {
		this.com_size = com_size;
	}
	public List<Type> getType() {
		return type;
	}
	public void setType(List<Type> type) {
		this.type = type;
	}
	@Override
	public String toString() {
		return "RegistOkSelectBean [com_sales=" + com_sales + ", com_size="
				+ com_size + ", type=" + type + "]";
	}
	
	/**
	 * A non-static inner class, so each Type instance keeps a reference to an enclosing
	 * RegistOkSelectBean; its four fields are public with no accessors.
	 */
	public class Type{
		public String yq_ctm;

		public  String yq_id;

		public String yq_name;

		public String yq_od;
	}
	 
	 
}
