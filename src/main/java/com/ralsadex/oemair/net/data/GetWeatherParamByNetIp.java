/*
 * Parameter bean for a weather request: ip stays null until set, while fmt and app start as "json"
 * and "aircleaner" until a setter replaces them.
 */
package com.ralsadex.oemair.net.data;

public class GetWeatherParamByNetIp {

	/** 自身外网ip地址 **/
	private String ip;
	/** 返回数据格式 json **/
	private String fmt = "json";
	/** 默认值：aircleaner **/
	private String app = "aircleaner";

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getFmt() {
		return fmt;
	}

	public void setFmt(String fmt) {
		this.fmt = fmt;
	}

	public String getApp() {
		return app;
	}

	public void setApp(String app) {
		this.app = app;
	}

}
