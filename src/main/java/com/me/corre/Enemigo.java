/*
 * Holds an enemy's position and timer: update copies the Box2D body position and adds delta to
 * estado_del_tiempo, while Muere sets the class-wide estado to ESTADO_MUERTO and restarts that
 * timer.
 */
package com.me.corre;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public class Enemigo  {
	
	static int ID=8;
	static float estado;
	static float ANCHO=0.64f;
	static float ALTO=0.64f;
	static float RADIO=0.29f;
	static float ESTADO_NORMAL=0;
	static float ESTADO_MUERTO=1;
	static float MAX_TIEMPO=1.5f;
	
	public float  tiempomax = MAX_TIEMPO;
	/**
	 * Chosen at random for each enemy when it is created.
	 */
	public boolean direccionEnemigo=MathUtils.randomBoolean();
	public float estado_del_tiempo=0;
	
	public Vector2 posicion;
	
	public Enemigo(float x,float y){
		posicion = new Vector2(x,y);
		estado = ESTADO_NORMAL;
	}
	public void update(Body cuerpo,float delta){
		posicion.x= cuerpo.getPosition().x;
		posicion.y= cuerpo.getPosition().y;
		estado_del_tiempo+=delta;
	}
	
	public void Muere(){
		 estado= ESTADO_MUERTO;
		 estado_del_tiempo = 0;
	}

}
