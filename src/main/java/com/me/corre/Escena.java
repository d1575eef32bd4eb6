/*
 * Base for every screen. The constructor builds a batch, a camera covering 800 by 480 units, a
 * stage and an input multiplexer. Each frame, render clears the screen, calls the subclass's
 * actualizar, advances the stage, calls pintar and then draws the stage. Subclasses supply only
 * actualizar and pintar.
 */
package com.me.corre;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;

public abstract class Escena extends InputAdapter implements Screen{
	
	static final float ANCHO = 800;
	static final float ALTO = 480;
	
	/**
	 * The screen size divided by 100, giving 8 by 4.8.
	 */
	static final float ANCHO_MUNDO = ANCHO / 100; 
	static final float ALTO_MUNDO = ALTO / 100;
	
	public SpriteBatch batch;
	public OrthographicCamera camara;
	public Stage  estado_entrada;
	public InputMultiplexer entradas;
	public final Corre corre;
	
	Pantalla pantalla;
	
	public Escena(Corre corre){
	
		int anchoPantalla = Gdx.graphics.getWidth();
		int altoPantalla = Gdx.graphics.getHeight();
		
		this.corre = corre;
		batch = new SpriteBatch();
		camara = new OrthographicCamera();
		camara.viewportWidth = ANCHO;
		camara.viewportHeight = ALTO;
		// Centring the camera puts (0,0) at the bottom-left corner of the 800 by 480 view.
		camara.position.set(new Vector3(ANCHO/2,ALTO/2,0));
		
		estado_entrada = new Stage(Gdx.graphics.getWidth(),Gdx.graphics.getHeight(),true);
			
		// This screen receives input before the stage. A handler that returns false lets the event
		// reach the stage as well.
		entradas = 	new InputMultiplexer(this,estado_entrada);	
			
		pantalla = new Pantalla(ANCHO,ALTO,anchoPantalla,altoPantalla);
		}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		actualizar(delta);
		
		estado_entrada.act();
		// Set on every frame, so the stage draws with the same camera that pintar uses.
		estado_entrada.setCamera(camara);
		
		pintar(delta);
		
		// Drawn last, so stage actors appear on top of whatever pintar drew.
		estado_entrada.draw();
		
	}
	
	
	
	@Override
	public void resize(int width, int height) {
		estado_entrada.setViewport(width,height,true);
		pantalla.setPosicion(width, height);
		}

	@Override
	public void show() {
		
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		batch.dispose();
		estado_entrada.dispose();
	}
	
	public abstract void pintar(float delta); 
	public abstract void actualizar(float delta); 



}
