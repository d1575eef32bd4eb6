/*
 * Main menu screen. The constructor adds a play button and a music checkbox to the stage and
 * starts looping music. Pressing play hides that button and fills a table with one button per
 * unlocked level, where the count is read from the "niveles" preference. Choosing a level starts
 * EscenaJuego for that level and then disposes this menu's stage and batch. Back exits the app
 * only after the key has been seen released.
 */
package com.me.corre;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class MenuInicial extends Escena{
	/**
	 * True while the music is stopped. The next checkbox click plays the music and clears it.
	 */
	public boolean enciende=false;
	// Back only quits once it has been seen released here, so a press held over from a level stays.
	public boolean atras_suelto=false;
	Button botonPlay = new Button(new TextureRegionDrawable(Recursos.menu.findRegion("play1")),
										new TextureRegionDrawable(Recursos.menu.findRegion("play2")));
	CheckBox opcion;
	Table tabla;
	
	
	public MenuInicial(Corre corre) {
		super(corre);
		
		botonPlay.setSize  			(Recursos.menu.findRegion("play1").getRegionWidth(),
									Recursos.menu.findRegion("play1").getRegionHeight());
		// The button's left edge sits at the horizontal centre, and it is centred vertically.
		botonPlay.setPosition		(camara.viewportWidth/2,
									camara.viewportHeight/2 - Recursos.menu.findRegion("play1").getRegionHeight()/2);
		botonPlay.setTouchable		(Touchable.enabled);
		
		CheckBox.CheckBoxStyle estilo = new CheckBox.CheckBoxStyle();
		estilo.checkboxOff 	 = new TextureRegionDrawable(Recursos.menu.findRegion("vol1"));
		estilo.checkboxOn	 = new TextureRegionDrawable(Recursos.menu.findRegion("vol2"));
		estilo.font			 = new BitmapFont();
		opcion 				 = new CheckBox("",estilo);	
		// Placed in the top-right corner of the view.
		opcion.setPosition   (camara.viewportWidth - Recursos.menu.findRegion("vol1").getRegionWidth(), 
							  camara.viewportHeight - Recursos.menu.findRegion("vol1").getRegionHeight());
		opcion.setTouchable	 (Touchable.enabled);
		
		opcion.addListener(new ClickListener(){
		@Override
		public void clicked(InputEvent event, float x, float y) {
			Gdx.app.log("","Se preciono");
			if(enciende){
				Gdx.app.log("","Enciende");
				Recursos.musica.play();
				enciende=false;
			}
			else{
				Gdx.app.log("","Apaga");
				Recursos.musica.stop();
				enciende=true;
			}
		}
		});
		
		botonPlay.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log("","Se preciono");
				CrearBotonesMapas();
				botonPlay.setVisible(false);
			}
			});
		
		estado_entrada.addActor(botonPlay);
		estado_entrada.addActor(opcion);
		
		Recursos.musica.play();
		Recursos.musica.setLooping(true);
		Recursos.musica.setVolume(0.8f);
		
		tabla = new Table();
		tabla.setPosition(ANCHO/2, ALTO/2);
		
	}

	@Override
	public void pintar(float delta) {
		
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.setProjectionMatrix(camara.combined);
		
		batch.begin();
		batch.draw(Recursos.menu.findRegion("menu"),0,0,ANCHO,ALTO);
		batch.end();
	}

	@Override
	public void actualizar(float delta) {
		// Set on every frame, so only the stage receives input and this screen's own InputAdapter
		// methods are bypassed.
		Gdx.input.setInputProcessor(estado_entrada);
		Gdx.input.setCatchBackKey(true);

		if(Gdx.input.isKeyPressed(Input.Keys.BACK)){
			if(atras_suelto){
				Gdx.app.exit();
			}
		}else{
			atras_suelto=true;
		}
	}
	
	public int botonesACrear(){
		// Reads the first character of the info file as one digit. An empty file or a non-digit
		// character throws.
		char[] c 	=	Recursos.info.readString().toCharArray();
		return Integer.parseInt(String.valueOf(c[0]));
	}
	
	private void CrearBotonesMapas(){
		int MaxColumnas	 = 3;
		int columnas	 = 0;
		
		// The row check runs after each button is added, before the counter is incremented. The
		// first row therefore holds buttons 0 to 4, and later rows hold four each: 5 to 8, then 9
		// and on.
		for(int i=0;i<Recursos.preferencias.getInteger("niveles");i++){
			CrearBotonMapa(i);
			
			if(columnas > MaxColumnas) {
				tabla.row();
				columnas=0;
			}
			columnas++;
		}
		estado_entrada.addActor(tabla);
	}
	
	private void CrearBotonMapa(final int nivel){
		TextureRegionDrawable imagen = new TextureRegionDrawable(new TextureRegion(Recursos.imagenMapa));
		// Each button gets its own font scaled by 5, which is used for the level number label.
		BitmapFont fuente = new BitmapFont();
		fuente.scale(5);
		TextButton.TextButtonStyle estilo = new TextButton.TextButtonStyle();
		estilo.font = fuente;
		estilo.down = imagen;
		estilo.up	= imagen;
		TextButton boton = new TextButton(""+nivel,estilo);
		boton.setTouchable(Touchable.enabled);
		boton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The game screen is built before this menu's resources are disposed. The disposal
				// happens after setScreen.
				EscenaJuego escena = new EscenaJuego(corre,nivel);
				tabla.setVisible(false);
				corre.setScreen(escena);
				eliminarRecursos();
			}
			});
		tabla.add(boton);
	}
	
	public void eliminarRecursos(){
		estado_entrada.dispose();
		batch.dispose();
	}

}
