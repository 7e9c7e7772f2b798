/*
 * Holds two float scale factors for the x and y axes. Both start at 0 until set.
 */
package com.weldatra.paysdk.model;

public class ScaleInfo {

	private float scaleX;
	private float scaleY;
	public float getScaleX() {
		return scaleX;
	}
	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}
	public float getScaleY() {
		return scaleY;
	}
	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}
	
}
