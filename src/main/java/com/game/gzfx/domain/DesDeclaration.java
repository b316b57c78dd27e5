/*
 * Declares three native methods returning byte or char arrays.
 */
package com.game.gzfx.domain;

public class DesDeclaration {

	public native byte[] getIv(); 

	public native char[] getK(); 

	public native byte[] getKeyValue();


}
