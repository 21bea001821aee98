/*
 * Holds a viewport rectangle in surface pixels, as passed to glViewport.
 */
package com.renvonix.opengl;

public class KdcScrnDraw 
{
	int nPosX;
	int nPosY;
	int nPosW;
	int nPosH;
}
