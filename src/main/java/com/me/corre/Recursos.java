/*
 * Loads the game's textures, atlases, sounds, music and saved preferences into static fields in
 * one Cargar call, which must run before any of them is used, such as the coin sound played by
 * MundoJuego. CargarAnimacion cuts sprite sheets into equal frames, and atlas frames are found by
 * region name. The results are wrapped in Animation objects with fixed frame durations.
 */
package com.me.corre;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Recursos {
	
	/**
	 * Holds the most recent sheet loaded by CargarAnimacion.
	 */
	static Texture imagen;
	
	static BitmapFont fuente;

	public static Texture aviso;
	public static Preferences preferencias;
	public static FileHandle info;
	public static FileHandle info2;
	
	public static Texture imagenMapa;
	public static TextureAtlas menu;
	public static TextureAtlas imagenesCargas;
	
	public static TextureRegion fondo;
	
	//Animacion cerdo
	public static TextureRegion cerdo;
	public static Animation ACerdoDerecha;
	public static Animation ACerdoIzquierda;
	public static TextureRegion cerdoSaltoIzquierda;
	public static TextureRegion cerdoSaltoDerecha;
	
	//Animacion enemigo
	private static TextureRegion[] totalenemigo;
	private static TextureRegion[] enemigoder;
	private static TextureRegion[] enemigoizq;
	public static Animation enemigoAnimacionizq;
	public static Animation enemigoAnimacionder;

	//Animación de las monedas
	public static Animation monedaAnimacion;
	public static Animation AnimacionCarga;
	
	//Sonidos
	public static Sound sonidoMoneda;
	public static Music musica;
	
	//Paredes
	public static TextureRegion[] paredes1;
	
	/**
	 * Metodo para cargar recursos
	 */
	public static void Cargar() {
		
		aviso = new Texture(Gdx.files.internal("data/aviso.png"));
		// Creates the saved "niveles" value as 1 on first run; flush writes it to storage.
		preferencias = Gdx.app.getPreferences("Niveles");
		
		if(!preferencias.contains("niveles")){
		
		preferencias.putInteger("niveles",1);
		
		preferencias.flush();
		
		}
		
		
		// Same file name twice: the internal handle reads the packaged copy, and the local handle
		// points to writable app storage.
		info = Gdx.files.internal("info.txt");
		info2 = Gdx.files.local("info.txt");
		
		sonidoMoneda = Gdx.audio.newSound(Gdx.files.internal("data/coin.wav"));
		
		imagenMapa = new Texture(Gdx.files.internal("menu/botonMapa.png"));
		menu = new TextureAtlas(Gdx.files.internal("menu/botones.txt"));
		imagenesCargas = new TextureAtlas(Gdx.files.internal("data/cargas.txt"));
		
		fuente = new BitmapFont();
		
		fuente.setColor(1, 0, 0, 1);
		fuente.scale(2f);
		
		
		
		Texture texturaFondo = new Texture(Gdx.files.internal("data/fondo.png"));
		// The region is the 800 by 480 rectangle at the texture's top-left corner.
		fondo = new TextureRegion(texturaFondo,800,480);
	
		//Paredes
		paredes1 = new TextureRegion[7];
		CargarParedes();
		
		//Enemigo
		totalenemigo = CargarAnimacion("data/enemigo.png",4,4);
		enemigoder = new TextureRegion[totalenemigo.length/2];
		enemigoizq = new TextureRegion[totalenemigo.length/2];
		
		int index = 0;
		for(int i = 0; i < 8; i++){
			enemigoder[i] = totalenemigo[i];
		}
		for(int i = 8; i < 16; i++){
			enemigoizq[index] = totalenemigo[i];
			index++;
		}
		
		// 0.125 s per frame makes each eight-frame cycle last 1 s.
		enemigoAnimacionder = new Animation(.125f,enemigoder);
		enemigoAnimacionizq = new Animation(.125f, enemigoizq);
		
		musica = Gdx.audio.newMusic(Gdx.files.internal("sonido/musica.ogg"));
		
		CargarRecursosCerdo();
		
		CargarMoneda();
		
		cargaCarga();
		
		
	}
	
	
	/**
	 * MEtodo para crear la animación de carga
	 */
	private static void cargaCarga() {
		String Datos[] = {"carga0","carga1","carga2","carga3"};
		TextureRegion temp[] = new TextureRegion[4];
		
		for (int i = 0; i < 4; i++) {
			temp[i] = imagenesCargas.findRegion(Datos[i]);
		}
		
		// Four frames at 0.25 s each give a 1 s cycle.
		AnimacionCarga = new Animation(0.25f,temp);
	}


	/**
	 * Metodo para cargar paredes
	 */
	private static void CargarParedes() {
		Texture pared = new Texture(Gdx.files.internal("data/pared7.png"));
		TextureRegion pared7 = new TextureRegion(pared);
		TextureRegion[] temp = CargarAnimacion( "data/paredes1.png", 2, 3);
		
		for(int i = 0; i < temp.length; i++){
			
			paredes1[i] = temp[i];
			
		}
		
		paredes1[6] = pared7;
	}

	/**
	 * Metodo para cargar animacion de la textura pasada
	 */
	private static TextureRegion[] CargarAnimacion(String archivo,int filas,int columnas) {
		int index = 0;
		int total = columnas * filas;
		imagen = new Texture(
				
				Gdx.files.internal(archivo));
		TextureRegion[][] temp = TextureRegion.split(imagen,
				imagen.getWidth() / columnas, imagen.getHeight() / filas);

		TextureRegion[] textura = new TextureRegion[total];

		for (int i = 0; i < filas; i++) {
			for (int columna = 0; columna < columnas; columna++) {
				textura[index] = temp[i][columna];
				index++;
			}
		}

		return textura;
	}
	  
	/**
	 * Metodo para cargar la animación de la moneda
	 */
	private static void CargarMoneda(){	
		
		TextureAtlas monedas = new TextureAtlas(Gdx.files.internal("data/monedas.txt"));
		
		String Datos[] = {"moneda0","moneda1","moneda2",
				"moneda3","moneda4","moneda5",
				"moneda6","moneda7","moneda8",
				"moneda9","moneda10","moneda11",
		};
	
		TextureRegion moneda[] = new TextureRegion[12];
		
		
		for(int i =0; i < Datos.length; i++){
			
			moneda[i] = monedas.findRegion(Datos[i]);
			
		}
		
		// 12 frames at 1/11 s each make a cycle of about 1.09 s.
		monedaAnimacion = new Animation(1f/11f,moneda);
		
		
	}
	/**
	 * Metodo para cargar recursos del cerdo
	 */
	private static void CargarRecursosCerdo() {
		
		TextureAtlas atlasCerdo;
		
		atlasCerdo = new TextureAtlas(Gdx.files.internal("cerdo/cerdo.atlas"));
		
		TextureRegion[] cerdo_derecha = new TextureRegion[4];
		TextureRegion[] cerdo_izquierda = new TextureRegion[4];
	
		String nombreCerdosDerecha[] = {
				"cerdo1","cerdo2","cerdo3","cerdo4"
		};
		String nombreCerdosIzquierda[] ={
				"cerdo6","cerdo7","cerdo8","cerdo9"
		};
		
		
		for(int i = 0; i < 4; i++){
			
			cerdo_derecha[i] = atlasCerdo.findRegion(nombreCerdosDerecha[i]);
			cerdo_izquierda[i] = atlasCerdo.findRegion(nombreCerdosIzquierda[i]);
			
		}
		
		// Four frames at 1/16 s give a 0.25 s cycle; cerdo0, cerdo10 and cerdo11 are single still
		// frames.
		ACerdoDerecha = new Animation(1f/16f, cerdo_derecha);
		ACerdoIzquierda = new Animation(1f/16f, cerdo_izquierda);
	
		cerdo = atlasCerdo.findRegion("cerdo0");
		cerdoSaltoDerecha = atlasCerdo.findRegion("cerdo10");
		cerdoSaltoIzquierda = atlasCerdo.findRegion("cerdo11");
		
	}

}
