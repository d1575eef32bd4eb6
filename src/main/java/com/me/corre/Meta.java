/*
 * Stores the position of the level's goal.
 */
package com.me.corre;

import com.badlogic.gdx.math.Vector2;

public class Meta {

	public Vector2 posicion;
	
	
	public Meta(float x,float y){
		posicion = new Vector2(x,y);
	}
}
