package com.valdalin.expert.domain;

/**
 * ClassName: HomeBannerBean
 * @Description: 轮播图实体类
 */
public class HomeBannerBean {

	/** 图片路径 */
	private String logo;

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

}
