/*
 * Loads the ten level layouts from text files into static arrays. Each line of a file is one row
 * of single-digit tile codes. Every cell becomes a Vector3 that holds x and y in world units and
 * the tile code in z. The width of each map is stored in ANCHO_MAPA.
 */
package com.me.corre;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

public class Mapa {

	public static Array<Vector3>[] MAPA;
	public static float[] ANCHO_MAPA;
	public int DIAMETRO=32;

	public Mapa() {
		// Each new Mapa replaces the static arrays and reloads all ten maps.
		MAPA = new Array[10];
		ANCHO_MAPA =new float[10];
		for(int i=0;i<MAPA.length;i++)
		MAPA[i]= new Array<Vector3>();
		
		CrearLosMapas();
	}
	
	public void CrearLosMapas(){
		CargarMapa("data/mapa0.txt",0);
		CargarMapa("data/mapa1.txt",1);
		CargarMapa("data/mapa2.txt",2);
		CargarMapa("data/mapa3.txt",3);
		CargarMapa("data/mapa4.txt",4);
		CargarMapa("data/mapa5.txt",5);
		CargarMapa("data/mapa6.txt",6);
		CargarMapa("data/mapa7.txt",7);
		CargarMapa("data/mapa8.txt",8);
		CargarMapa("data/mapa9.txt",9);
	}
	
	public void CargarMapa(String mapa,int numero_mapa){

		Array<Integer> tipo 		= new Array<Integer>();

		try {
			
			FileHandle texto 	= Gdx.files.internal(mapa);
			String[] s 			= texto.readString().split("\n");
			int filas 			= s.length;
			// Every row is assumed to be as long as the first. A shorter row, or any character
			// that is not a digit, throws, and the catch below leaves that map empty.
			int columnas 		= s[0].length();
			
			System.out.println("filas: "+s.length+"columnas: "+s[0].length());
			
			for (int i = 0; i < filas; i++) {
				
				char[] c = s[i].toCharArray();
				
				for (int j = 0; j < columnas; j++) {
					tipo.add(Integer.parseInt(String.valueOf(c[j])));
				}
			}

			conseguirAncho(columnas,numero_mapa);
			CrearMapa(tipo, filas, columnas,numero_mapa);

		} catch (Exception e) {

			System.out.println("No leyo doc");

		}
	}
	
	private void CrearMapa(Array<Integer> tipo,int filas,int columnas,int numero_mapa){
		
		int contador=0;
		
		// Rows are read from the bottom up while contador walks through the file from the top, so
		// the file's first line lands highest. With 3 rows, the first line gets y =
		// ConvertirAMetros(64).
		for (int i = filas -1; i >=0 ; i--) {
			for (int j = 0; j < columnas; j++) {
				MAPA[numero_mapa].add(new Vector3(MundoJuego.ConvertirAMetros(DIAMETRO*j),MundoJuego.ConvertirAMetros(DIAMETRO*i),tipo.get(contador)));
				contador++;
			}
		}
	}
	
	private void conseguirAncho(int columnas,int numero_mapa){
		// Example: 40 columns give ConvertirAMetros(1280).
		ANCHO_MAPA[numero_mapa]=MundoJuego.ConvertirAMetros(DIAMETRO*columnas);
	}

}
