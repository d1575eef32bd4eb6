/*
 * Plain holder for one wall tile's corner position and map type. MundoJuego stores it as body user
 * data, so pig contacts with it restore jumps.
 */
package com.me.corre;

import com.badlogic.gdx.math.Vector2;

public class Pared {

	public static int TIPO_TRANSPARENTE = 0;
	public static int TIPO_1 = 1;
	public static int TIPO_2 = 2;
	public static int TIPO_3 = 3;
	public static int TIPO_4 = 4;
	public static int TIPO_5 = 5;
	public static int TIPO_6 = 6;

	public static float ANCHO = .32f;
	public static float ALTO = .32f;
	
	public Vector2 posicion = new Vector2();
	public float tipo;

	public Pared(float x, float y,float tipo) {
		posicion.x = x;
		posicion.y = y;

		this.tipo= tipo;
	}
	
}
