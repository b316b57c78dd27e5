/*
 * Holds device and WebView settings as public fields, with userAgent and version preset.
 */
package com.game.gzfx.domain;

public class SdkConfig {
	
	/**
	 * 设备IMEI
	 */
	public String imei;
	
	/**
	 * 手机号||型号||系统版本
	 */
	public String deviceDesc;
	
	/**
	 * WebView的User-Agent
	 */
	public String userAgent = "aa";
	
	/**
	 * 版本，默认为2
	 */
	public int version = 2;
	

}
