/*
 * Holds the HTTP endpoint strings used for network requests; DOWNLOAD_COMPANY_INFO is a format
 * string whose single %s takes a code.
 */
package com.ralsadex.oemair.net.data;

public class ApiUrls {

	public static final String DOWNLOAD_COMPANY_INFO = "http://cloud.vendor.example:8000/soft/normal.html?code=%s";
	/** 获取天气 **/
	public static final String GET_WEATHER = "http://weather.hao.360.cn/sed_api_weather_info.php";
	/** 根据city code 获取天气 **/
	public static final String GET_WEATHER_BY_CODE = "http://cdn.weather.hao.360.cn/sed_api_weather_info.php";
	

}
