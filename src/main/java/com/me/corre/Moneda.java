/*
 * Stores a coin's position and timer, copied from its Box2D body. monedas is a count shared by
 * every coin. SumaMoneda adds one to it only when the coin's estado is ESTADO_MUERTA.
 */
package com.me.corre;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public class Moneda  {
	
	public static final int ID=9;
	public static final int ESTADO_NORMAL=0;
	public static final int ESTADO_MUERTA=1;
	public static int monedas=0;
	
	
	/**
	 * Starts at 0, which is ESTADO_NORMAL.
	 */
	public int estado;
	public Vector2 posicion;
	public float estado_del_tiempo;
	
	public Moneda(float x, float y) {
		posicion = new Vector2(x,y);
		estado_del_tiempo=0;
	}
	
	public void actualizar(Body cuerpo,float delta){
		posicion.x= cuerpo.getPosition().x;
		posicion.y= cuerpo.getPosition().y;
		estado_del_tiempo+=delta;
	}
	
	public void SumaMoneda(){
		if(estado==Moneda.ESTADO_MUERTA){
			monedas++;
		}
	}

}
