/*
 * Holds the fixed game size next to the real screen size, which changes while the game runs.
 */
package com.me.corre;

/**
 * Guarda el tamaño del juego y el de la pantalla real, que cambia con cada resize.
 */
public class Pantalla {

	public float ancho, alto;
	public int anchoPantalla, altoPantalla;

	public Pantalla(float ancho, float alto, int anchoPantalla, int altoPantalla) {
		this.ancho = ancho;
		this.alto = alto;
		setPosicion(anchoPantalla, altoPantalla);
	}

	/**
	 * Replaces only the real screen size; the game size stays as the constructor set it.
	 */
	public void setPosicion(int anchoPantalla, int altoPantalla) {
		this.anchoPantalla = anchoPantalla;
		this.altoPantalla = altoPantalla;
	}

}
