/*
 * Launches the game in a desktop window.
 */
package com.me.corre;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Lanzador de escritorio: abre Corre en la ventana de 800x480 para la que dibuja Escena.
 */
public class Main {

	public static void main(String[] args) {
		new LwjglApplication(new Corre(), configuracion());
	}

	/**
	 * Builds the window setup that both main and the tests use: the title, a size taken from
	 * Escena's game dimensions, and GL20.
	 */
	static LwjglApplicationConfiguration configuracion() {
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "Corre";
		// The float game size is truncated to whole pixels here.
		cfg.width = (int) Escena.ANCHO;
		cfg.height = (int) Escena.ALTO;
		// Las texturas con lados que no son potencia de dos necesitan GL20.
		cfg.useGL20 = true;
		return cfg;
	}

}
