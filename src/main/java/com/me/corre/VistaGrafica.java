package com.me.corre;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;

public class VistaGrafica {
	/**
	 * Dimensiones del mundo.
	 */
	public float ANCHO_MUNDO = 8f;
	public float ALTO_MUNDO = 4.8f;

	/**
	 * Comando para dibujar el mundo en la pantalla.
	 */
	Box2DDebugRenderer render;
	/**
	 * Comando para dibujar imagenes en la pantalla.
	 */
	SpriteBatch batch;
	/**
	 * Clase que contiene lógica del juego
	 */
	MundoJuego juego;

	public OrthographicCamera camara;

	/**
	 * Estado de tiempo para animaciones.
	 */
	public float estado_del_tiempo;

	public VistaGrafica(MundoJuego juego) {
		this.juego = juego;

		// Crear comando grafico
		camara = new OrthographicCamera();
		// The view shows half the world on each axis, so 4 by 2.4 world units.
		camara.viewportWidth = ANCHO_MUNDO/2;
		camara.viewportHeight = ALTO_MUNDO/2;
		// With a 4 by 2.4 viewport, centering at (2, 1.2) puts world point (0, 0) at the
		// bottom-left corner of the screen.
		camara.position.set(new Vector3(ANCHO_MUNDO/2/2, ALTO_MUNDO/2/2, 0));
		// mueve la camara para que el origen quede en la esquina inferior
		// izquierda de la vista
		camara.update();

		render = new Box2DDebugRenderer();
		batch = new SpriteBatch();
	}

	/**
	 * Dibuja el juego en la pantalla
	 * 
	 * @param delta
	 *            Lapso de tiempo entre frames en segundos.
	 * @param direccion
	 *            <tt>true</tt>: el cerdo se dirige hacia la derecha. <br>
	 *            <tt>false</tt>: el cerdo se dirige hacia la izquierda.
	 * @param salta
	 *            <tt>true</tt>: el cerdo queda en posicion de salto.
	 */
	public void dibujar(float delta, boolean direccion, boolean salta) {
		// Set before begin so sprites are drawn in world units.
		batch.setProjectionMatrix(camara.combined);
		batch.begin();
		// Pintar Paredes
		PintarParedes();
		// Pinta Cerdo
		PintarCerdo(direccion, salta);
		// Pinta Moneda

		PintarMoneda();

		// Pinta enemigo
		PintarEnemigo();

		// end
		batch.end();
	}

	/**
	 * Actualiza la posicion de la camara y el estado de animacion
	 * 
	 * @param delta
	 *            Lapso de tiempo entre frames en segundos.
	 */
	public void actualizar(float delta) {
		// Estado de tiempo para animaciones
		estado_del_tiempo += delta;
		// actualizar animacion de la camara de acuerdo a la posicion del cerdo
		if (juego.cerdo.posicion.x > (camara.viewportWidth / 2)) {
			// The camera follows the pig only once it passes half the viewport (x > 2, y > 1.2),
			// so the view never shows negative coordinates. If the pig goes back below that, the
			// camera keeps its last position.
			camara.position.x = juego.cerdo.posicion.x;
		}
		if (juego.cerdo.posicion.y > (camara.viewportHeight / 2))
			camara.position.y = juego.cerdo.posicion.y;
		// Recomputes the combined matrix that dibujar hands to the batch.
		camara.update();

	}

	/**
	 * Pinta las paredes del mapa
	 */
	public void PintarParedes() {
		for (int i = 0; i < juego.paredes.size; i++) {
			Pared pared = juego.paredes.get(i);
			// Wall types are 1-based: type 1 uses paredes1[0]. A type of 0, or one above the array
			// length, throws an index error. The float is truncated, so 2.9 draws as type 2.
			batch.draw(Recursos.paredes1[(int) pared.tipo - 1],
					pared.posicion.x, pared.posicion.y, Pared.ANCHO,
					Pared.ALTO);
		}
	}

	public void PintarMoneda() {
		for (int i = 0; i < juego.monedas.size; i++) {
			Moneda moneda = juego.monedas.get(i);
			TextureRegion imagen = Recursos.monedaAnimacion.getKeyFrame(
					estado_del_tiempo, true);
			// Coins are 0.32 units square, centered on their position.
			batch.draw(imagen, moneda.posicion.x - 0.16f, moneda.posicion.y
					- 0.16f, 0.32f, 0.32f);
		}

	}

	/**
	 * Pinta al cerdo de acuerdo a su estado
	 * 
	 * @param direccion
	 *            <tt>true</tt> : el cerdo estaba dirigido a la derecha. <br>
	 *            <tt>false</tt> : el cerdo estaba dirigido a la izquierda.
	 * @param salta
	 *            <tt>true</tt>: el cerdo se encontraba saltando. <br>
	 *            <tt>false</tt>: el cerdo no estaba saltando.
	 */
	public void PintarCerdo(boolean direccion, boolean salta) {

		// Only state 0 is animated. Any other state draws the still sprite and ignores direccion
		// and salta.
		if (juego.cerdo.estado == Cerdo.ESTADO_NORMAL) {// anima al cerdo
			if (!salta) {
				if (direccion) {
					// Animacion cerdo hacia derecha
					TextureRegion imagen = Recursos.ACerdoDerecha
							.getKeyFrame(estado_del_tiempo, true);
					// The position is the pig's center, so the image is drawn from its lower-left
					// corner.
					batch.draw(imagen, juego.cerdo.posicion.x
							- juego.cerdo.ANCHO / 2, juego.cerdo.posicion.y
							- juego.cerdo.ALTO / 2, juego.cerdo.ANCHO,
							juego.cerdo.ALTO);
				} else {
					// Animacion cerdo hacia izquierda
					TextureRegion imagen = Recursos.ACerdoIzquierda
							.getKeyFrame(estado_del_tiempo, true);
					batch.draw(imagen, juego.cerdo.posicion.x
							- juego.cerdo.ANCHO / 2, juego.cerdo.posicion.y
							- juego.cerdo.ALTO / 2, juego.cerdo.ANCHO,
							juego.cerdo.ALTO);
				}
			} else if (direccion) {// Animacion de salto
				batch.draw(Recursos.cerdoSaltoDerecha,
						juego.cerdo.posicion.x - juego.cerdo.ANCHO / 2,
						juego.cerdo.posicion.y - juego.cerdo.ALTO / 2,
						juego.cerdo.ANCHO, juego.cerdo.ALTO);
			} else {
				batch.draw(Recursos.cerdoSaltoIzquierda,
						juego.cerdo.posicion.x - juego.cerdo.ANCHO / 2,
						juego.cerdo.posicion.y - juego.cerdo.ALTO / 2,
						juego.cerdo.ANCHO, juego.cerdo.ALTO);
			}
		} else {
			batch.draw(Recursos.cerdo, juego.cerdo.posicion.x
					- juego.cerdo.ANCHO / 2, juego.cerdo.posicion.y
					- juego.cerdo.ALTO / 2, juego.cerdo.ANCHO, juego.cerdo.ALTO);
		}
	}

	/**
	 * Pinta los Enemigos
	 */
	public void PintarEnemigo() {
		for (int i = 0; i < juego.enemigos.size; i++) {
			Enemigo enemigo = juego.enemigos.get(i);
			if (enemigo.direccionEnemigo) {
			TextureRegion imagen = Recursos.enemigoAnimacionder.getKeyFrame(
					estado_del_tiempo, true);
			// Enemies are drawn centered on their position.
			batch.draw(imagen, enemigo.posicion.x - Enemigo.ANCHO / 2,
					enemigo.posicion.y - Enemigo.ALTO / 2, Enemigo.ANCHO,
					Enemigo.ALTO);
			}
			else{
				TextureRegion imagen = Recursos.enemigoAnimacionizq.getKeyFrame(
						estado_del_tiempo, true);
				batch.draw(imagen, enemigo.posicion.x - Enemigo.ANCHO / 2,
				enemigo.posicion.y - Enemigo.ALTO / 2, Enemigo.ANCHO,
				Enemigo.ALTO);
			}
		}
	}

}
