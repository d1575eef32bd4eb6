/*
 * Starts the game by loading the shared resources and then opening the start menu as its first
 * screen.
 */
package com.me.corre;

import com.badlogic.gdx.Game;

/**
 * El juego: carga los recursos y muestra el menu inicial.
 */
public class Corre extends Game {

	@Override
	public void create() {
		// MenuInicial necesita Recursos.menu desde sus campos, asi que se carga antes.
		Recursos.Cargar();
		setScreen(new MenuInicial(this));
	}

}
