/*
 * Tracks the player's state: actualizar copies the Box2D body position into posicion and adds
 * delta to estado_del_tiempo, getChoque switches to ESTADO_MUERTO and restarts that timer, and
 * TocaMeta sets GANA.
 */
package com.me.corre;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public class Cerdo {
	static final int ESTADO_NORMAL = 0;
	static final int ESTADO_MUERTO = 1;

	public int cantidad_saltos=0;
	public boolean esta_piso=false;
	public int estado=ESTADO_NORMAL;
	public float estado_del_tiempo;

	/**
	 * Static, so every Cerdo shares one position, and each constructor call replaces it.
	 */
	static Vector2 posicion;
	static float VELOCIDAD_X = 1f;
	static float VELOCIDAD_SALTO = 5f;
	static float  NUMERO_SALTOS = 2f;
	static float ANCHO = 0.32f;
	static float ALTO = 0.32f;
	static float RADIO = 0.16f;
	
	public boolean GANA;
	
	
	public Cerdo(float x,float y){
		posicion = new Vector2(x,y);
		estado_del_tiempo = 0;
		GANA=false;
	}
	
	public void actualizar(Body cuerpo,float delta){
		posicion.x= cuerpo.getPosition().x;  
		posicion.y= cuerpo.getPosition().y;
		estado_del_tiempo+=delta;
	}
	
	public void getChoque(){
		estado= ESTADO_MUERTO;
		estado_del_tiempo=0;
	}
	
	public void TocaMeta(){
		GANA=true;
	}
}
