/*
 * Runs one level as a state machine: LISTO waits for a touch, INICIA advances the world and the
 * view, PASA loads the next level, FIN rebuilds the current level and COMPLETADO returns to the
 * menu. Touches set two fields that the world reads on every step. A short press sets salto, which
 * is cleared after each INICIA step, and a horizontal swipe sets direccion_impulso. On level 0,
 * the tutorial images are shown one per touch. Play drops back to LISTO every 1.5 seconds until
 * pista reaches 4.
 */
package com.me.corre;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class EscenaJuego extends Escena {

	public static final int ESTADO_LISTO = 0;
	public static final int ESTADO_INICIA = 1;
	public static final int ESTADO_PASA = 2;
	public static final int ESTADO_FIN = 3;
	public static final int ESTADO_JUEGO_COMPLETADO = 4;
	
	public int estado, nivel_juego;
	MundoJuego juego;
	VistaGrafica vista;
	private int x_inicio, x_fin;
	public boolean salto;
	public int cont=0,pista=0;
	SpriteBatch batchfondo;
	Image tap,arrastraizq,arrastrader,avisoInicial;
	public  boolean direccion_impulso=true;
	float tiempo=0.0f;

	public EscenaJuego(Corre corre,int nivel) {
		super(corre);
			
			Gdx.input.setCatchBackKey(true);
			// A separate batch keeps its default screen-pixel projection, so the background fills
			// the window whatever the camera shows.
			batchfondo = new SpriteBatch();
			
			tap			 	= new Image(Recursos.imagenesCargas.findRegion("tapsalto"));
			arrastraizq	 	= new Image(Recursos.imagenesCargas.findRegion("arrastraizq"));
			arrastrader	 	= new Image(Recursos.imagenesCargas.findRegion("arrastrader"));
			avisoInicial 	= new Image(new TextureRegion(Recursos.aviso,608,119));
		
			// Each hint image is centred on (400,240), the middle of the 800 by 480 camera view.
			tap.setPosition(400-tap.getWidth()/2, 240-tap.getHeight()/2);
			arrastraizq.setPosition(400-arrastraizq.getWidth()/2, 240-arrastraizq.getHeight()/2);
			arrastrader.setPosition(400-arrastrader.getWidth()/2, 240-arrastrader.getHeight()/2);
			avisoInicial.setPosition(400-avisoInicial.getWidth()/2, 240-avisoInicial.getHeight()/2);
				
			estado = ESTADO_LISTO; // esta listo para empezar
			this.nivel_juego=nivel;
			this.x_inicio=0;
			this.x_fin=1;
			juego = new MundoJuego(this.nivel_juego);
			vista = new VistaGrafica(juego);
			Gdx.input.setInputProcessor(entradas);
			
			estado_entrada.addActor(tap);
			estado_entrada.addActor(arrastrader);
			estado_entrada.addActor(arrastraizq);
			estado_entrada.addActor(avisoInicial);
			
			arrastraizq.setVisible(false);
			arrastrader.setVisible(false);
			tap.setVisible(false);
			avisoInicial.setVisible(false);

			
		}

	@Override
	public void pintar(float delta) {
		 
		
		batch.setProjectionMatrix(camara.combined);
		
		batchfondo.begin();
		batchfondo.draw(Recursos.fondo, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		batchfondo.end();
		
		vista.dibujar(delta,direccion_impulso,salto);
		
		batch.begin();
		// The score is drawn with the camera batch. A y value of ALTO places it at the top edge.
		Recursos.fuente.draw(batch, "Coins : " + juego.puntaje,ANCHO -(Recursos.fuente.getRegion().getRegionWidth()-50), ALTO);
		batch.end();
	}

	@Override
	public void actualizar(float delta) {
		ActualizarEscenario(delta);
		
		if(Gdx.input.isKeyPressed(Input.Keys.BACK)){
			// Back is released before switching screens. The menu then ignores Back until it has
			// seen the key released.
			Gdx.input.setCatchBackKey(false);
			corre.setScreen(new MenuInicial(corre));
		}
		
	}
	
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		this.x_inicio=screenX;
		return false;
	}
	
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		x_fin = screenX;
		// Example: a press at x=100 and a release at x=150 give distancia -50, which counts as a
		// right swipe. A move of 20 pixels or less in either direction counts as a jump.
		int distancia=x_inicio-x_fin;
		if(x_inicio < x_fin && distancia<-20){
			Gdx.app.log("", "derecha");
			direccion_impulso=true;
		}
		else if(x_inicio > x_fin && distancia>20){
			direccion_impulso=false;
			Gdx.app.log("", "izquierda");
		}
		else{
			Gdx.app.log("", "salto");
			salto=true;
		}
		// Returning false lets the stage receive the same release.
		return false;
	}
	
	public void ActualizarEscenario(float delta){
		
		switch(estado){
		case ESTADO_LISTO: estadoListo(); break;
		case ESTADO_INICIA: estadoInicia(delta); break;
		case ESTADO_PASA: estadoPasa(); break;
		case ESTADO_FIN: estadoFin(); break;
		case ESTADO_JUEGO_COMPLETADO: estadoJuegoCompletado(); break;
		
		}
	}

	/**
	 * Level 0 shows one tutorial image per touch, chosen by pista; every level moves to
	 * ESTADO_INICIA on touch.
	 */
	public void estadoListo(){
		
		camara.update();
		
		if(nivel_juego==0){
			if(Gdx.input.justTouched()){
				tap.setVisible(true);
				switch(pista){
					case 1:
						tap.addAction(Actions.fadeOut(0.3f));
						arrastraizq.setVisible(true);
						break;
					case 2:
						arrastraizq.addAction(Actions.fadeOut(0.3f));
						arrastrader.setVisible(true);
						break;
					case 3:
						arrastrader.addAction(Actions.fadeOut(0.3f));
						avisoInicial.setVisible(true);
						break;
					case 4:
						avisoInicial.addAction(Actions.fadeOut(0.3f));
						break;
				}		
				estado = ESTADO_INICIA;
			}
		}
		else{
			if(Gdx.input.justTouched()){
					Gdx.app.log("", "funciona");
					estado = ESTADO_INICIA;
			}
		}
	}
	
	public void estadoInicia(float delta){
		
		tiempo+=delta;
		// tiempo grows only in this state, so the tutorial timer pauses while LISTO waits for a
		// touch.
		float tiempo_siguiente=1.50f;
		juego.Actualizar(delta,salto,direccion_impulso);
		vista.actualizar(delta);
		
		// estado del mundo: 1 = fin, 2 = pasa de nivel
		if (juego.estado == MundoJuego.ESTADO_FIN_JUEGO) {
			estado = ESTADO_FIN;
		}else if(juego.estado == MundoJuego.ESTADO_GANA){
				estado = ESTADO_PASA;
			}
		
		// This check runs after the win and loss checks, so on level 0 it can replace their state
		// with LISTO.
		if((pista<4) && (nivel_juego==0)){
			if(tiempo > tiempo_siguiente){
				pista++;
				estado=ESTADO_LISTO;
				tiempo=0;
			}
		}
		
		// The jump request lasts for a single world step.
		salto=false;
	}
	
	/**
	 * Unlocks the next level: finishing level 2 makes nivel_juego 3 and stores "niveles" = 4 unless
	 * more are open, so the menu shows buttons 0 to 3. Nothing is saved once nivel_juego reaches 10.
	 */
	public void estadoPasa(){
		if(juego.nivel>=0){
			nivel_juego++;
			if(nivel_juego<10){
				try{
					Recursos.preferencias.putInteger("niveles", Math.max(nivel_juego+1, Recursos.preferencias.getInteger("niveles")));
					Recursos.preferencias.flush();
				}catch(Exception e){
					System.out.println("no guardo");
				}
			}
			else{
				estado = ESTADO_JUEGO_COMPLETADO;
				return;
			}
			// A new world and a new view are built together, because the view is tied to the world
			// it draws.
			juego= new MundoJuego(nivel_juego);
		}
		
		vista = new VistaGrafica(juego);
		estado = ESTADO_LISTO;
	}
	
	public void estadoFin(){
//		aqui se reinicia el juego
		juego= new MundoJuego(nivel_juego);
		vista = new VistaGrafica(juego);
		estado=ESTADO_LISTO;
	}
	
	public void estadoJuegoCompletado(){
		corre.setScreen(new MenuInicial(corre));
	}

}
