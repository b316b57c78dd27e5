package com.game.gzfx.domain;

public class SdkConfig {
	
	/**
	 * 认证域名
	 */
	public String host;
	
	/**
	 * post到认证服务器的路径
	 */
	public String path;
	
	/**
	 * 区域码
	 */
	public String region = "aa";
	
	/**
	 * region版本，默认为2
	 */
	public int version = 2;
	

}
