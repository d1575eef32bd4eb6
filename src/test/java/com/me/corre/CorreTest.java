/*
 * Drives the real game through its render loop. Every check that touches game state runs on that
 * loop through enHilo, and esperar repeats such checks until they hold. Meanwhile the test thread
 * moves a real mouse with Robot to produce input. Wrappers installed at startup count coin sounds
 * and fake the Back key. The paso tests share one running game, and each starts on the screen the
 * previous one left, so they depend on the alphabetical method order and cannot run alone.
 */
package com.me.corre;

import static org.junit.Assert.*;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.lwjgl.opengl.Display;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;

/**
 * Corre arranca una vez, como lo hace Main, bajo Xvfb. Las reglas (mapa*, mundo*, escena*) corren
 * primero, con el menu en pantalla; luego los pasos de un jugador, en orden, hasta salir con Atras.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CorreTest {

	/**
	 * The single game instance all tests share, so each paso test depends on the state left by the
	 * one before.
	 */
	static Corre corre;
	static Robot robot;
	/**
	 * Number of remaining Back-key queries that will report the key as pressed. It is volatile
	 * because the test thread sets it and the render thread decrements it.
	 */
	static volatile int atras = 0;
	/**
	 * Coin sound plays counted on the render thread; paso04 resets it so that it matches the score
	 * from the start of a level.
	 */
	static volatile int sonidos = 0;

	@BeforeClass
	public static void arrancar() throws Exception {
		// Points user.home at a fresh temporary directory, so the preferences the game keeps start
		// empty and only one level is unlocked.
		System.setProperty("user.home", Files.createTempDirectory("corre").toString());
		LwjglApplicationConfiguration cfg = Main.configuracion();
		// Keeps the JVM alive when the application ends, so paso13 can watch the render thread
		// stop instead of the whole run being killed.
		cfg.forceExit = false;
		corre = new Corre();
		new LwjglApplication(corre, cfg);
		// Waits until create has run and the menu is on screen before any test touches the game.
		esperar(() -> corre.getScreen() instanceof MenuInicial);
		robot = new Robot();
		// Swaps the input and the coin sound on the render thread, between frames, so the game
		// never reads them while they are half replaced.
		enHilo(() -> {
			// Atras no existe en el escritorio: esta entrada lo da pulsado en las siguientes "atras" consultas.
			final Input real = Gdx.input;
			Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class[] { Input.class },
					(p, m, a) -> {
						// Each matching query uses up one unit of atras; every other Input call
						// goes to the real input unchanged.
						if (m.getName().equals("isKeyPressed") && a[0].equals(Input.Keys.BACK) && atras > 0) {
							atras--;
							return true;
						}
						return m.invoke(real, a);
					});
			final Sound moneda = Recursos.sonidoMoneda;
			Recursos.sonidoMoneda = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class[] { Sound.class },
					(p, m, a) -> {
						// Counts every play call and then plays the real sound as usual.
						if (m.getName().equals("play")) sonidos++;
						return m.invoke(moneda, a);
					});
			return null;
		});
	}

	/**
	 * Queues the task on the game loop and blocks for at most 10 seconds. A failed assertion
	 * inside the task comes back as an ExecutionException, and a loop that never runs the task
	 * ends in a timeout, so either way the test fails.
	 */
	static <T> T enHilo(Callable<T> c) throws Exception {
		FutureTask<T> tarea = new FutureTask<T>(c);
		Gdx.app.postRunnable(tarea);
		return tarea.get(10, TimeUnit.SECONDS);
	}

	/**
	 * Re-runs the condition on the game loop every 20 ms for up to 20 seconds. An assertion inside
	 * the condition fails the test at once instead of being retried, which paso06 relies on.
	 */
	static void esperar(Callable<Boolean> c) throws Exception {
		for (long fin = System.currentTimeMillis() + 20000; !enHilo(c);) {
			assertTrue("no llego a tiempo", System.currentTimeMillis() < fin);
			Thread.sleep(20);
		}
	}

	/** Un toque real del raton, de x1 a x2, en coordenadas de la ventana. */
	static void tocar(float x1, float x2, float y) throws Exception {
		// Robot works in desktop coordinates, so the window's position on the desktop is added to
		// the window coordinates.
		int[] v = enHilo(() -> new int[] { Display.getX(), Display.getY() });
		robot.mouseMove(v[0] + (int) x1, v[1] + (int) y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// The pauses give the game loop time to see the press, the moved pointer and the release
		// as separate moments of one gesture.
		robot.delay(100);
		robot.mouseMove(v[0] + (int) x2, v[1] + (int) y);
		robot.delay(100);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
	}

	/**
	 * Clicks the centre of an actor: from the actor's local coordinates to stage coordinates, then
	 * to top-left-origin screen coordinates, which match what tocar expects.
	 */
	static void clic(final Actor a) throws Exception {
		Vector2 p = enHilo(() -> a.getStage().stageToScreenCoordinates(
				a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2))));
		tocar(p.x, p.x, p.y);
	}

	static MenuInicial menu() {
		return (MenuInicial) corre.getScreen();
	}

	static EscenaJuego escena() {
		return (EscenaJuego) corre.getScreen();
	}

	/**
	 * Returns the first Box2D body whose user data is a Cerdo, or null if the world has none.
	 */
	static Body cerdo(MundoJuego m) {
		Array<Body> cuerpos = new Array<Body>();
		m.mundo.getBodies(cuerpos);
		for (Body b : cuerpos)
			if (b.getUserData() instanceof Cerdo) return b;
		return null;
	}

	/**
	 * Steps the world at a fixed 1/60 s, always passing true as the third argument;
	 * mundoPasarDeUnaParedALaSiguienteDejaGirar is the test that passes false.
	 */
	static void correr(MundoJuego m, int pasos, boolean salto) {
		for (int i = 0; i < pasos; i++)
			m.Actualizar(1 / 60f, salto, true);
	}

	@Test
	public void mapaSeLeeDeArribaAbajo() throws Exception {
		enHilo(() -> {
			// Constructing a Mapa loads the static MAPA and ANCHO_MAPA tables for the ten map
			// files that the loop re-reads.
			new Mapa();
			for (int n = 0; n < 10; n++) {
				String[] filas = Gdx.files.internal("data/mapa" + n + ".txt").readString().split("\n");
				int columnas = filas[0].length();
				assertEquals(filas.length * columnas, Mapa.MAPA[n].size);
				assertEquals(columnas * .32f, Mapa.ANCHO_MAPA[n], 1e-4);
				for (int k = 0; k < Mapa.MAPA[n].size; k++) {
					// Rebuilds the expected cell from the file. With 3 rows of 5 columns, k = 7
					// gives row 1 and column 2, so x = .64 and y = (3 - 1 - 1) * .32 = .32: the
					// file's first line is the top of the map.
					int f = k / columnas, c = k % columnas;
					assertEquals(c * .32f, Mapa.MAPA[n].get(k).x, 1e-4);
					assertEquals((filas.length - 1 - f) * .32f, Mapa.MAPA[n].get(k).y, 1e-4);
					// The cell's z value is the digit written in the file.
					assertEquals(filas[f].charAt(c) - '0', Mapa.MAPA[n].get(k).z, 0);
				}
			}
			return null;
		});
	}

	@Test
	public void mapaConCaracterNoDigitoNoSeCarga() throws Exception {
		// A 2-row map whose second row has the letter 'a', written under target relative to the
		// working directory.
		Files.write(Paths.get("target", "mapaMalo.txt"), "090\n0a0\n".getBytes());
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		PrintStream antes = System.out;
		int[] tam = enHilo(() -> {
			Mapa mapa = new Mapa();
			// Size of slot 0 before the bad load; the load must leave it unchanged.
			int n = Mapa.MAPA[0].size;
			System.setOut(new PrintStream(salida, true));
			try {
				mapa.CargarMapa("target/mapaMalo.txt", 0);
			} finally {
				// Restores System.out even if CargarMapa throws, so the following tests keep
				// normal output.
				System.setOut(antes);
			}
			return new int[] { n, Mapa.MAPA[0].size };
		});
		assertEquals(tam[0], tam[1]);
		assertTrue(salida.toString().contains("No leyo doc"));
	}

	@Test
	public void mundoEnemigoTerminaLaCorrida() throws Exception {
		enHilo(() -> {
			MundoJuego m = new MundoJuego(2);
			// Half a second of play first, to show the run is still going before the pig meets the
			// enemy.
			correr(m, 30, false);
			assertEquals(MundoJuego.ESTADO_JUGANDO, m.estado);
			Vector2 enemigo = m.enemigos.get(0).posicion;
			// Moves the pig body straight onto the first enemy; two steps later the run must have
			// ended.
			cerdo(m).setTransform(enemigo.x, enemigo.y, 0);
			correr(m, 2, false);
			assertEquals(MundoJuego.ESTADO_FIN_JUEGO, m.estado);
			return null;
		});
	}

	@Test
	public void mundoMetaSinDiezMonedasSoloBloquea() throws Exception {
		enHilo(() -> {
			// Runs once with 9 coins and once with 10, from .4 left of the goal line (map width
			// minus half of ANCHO) at height .48, for 90 steps (1.5 s).
			for (int monedas = 9; monedas <= 10; monedas++) {
				MundoJuego m = new MundoJuego(0);
				float meta = Mapa.ANCHO_MAPA[0] - m.ANCHO / 2;
				m.puntaje = monedas;
				cerdo(m).setTransform(meta - .4f, .48f, 0);
				correr(m, 90, false);
				assertEquals(monedas == 10 ? MundoJuego.ESTADO_GANA : MundoJuego.ESTADO_JUGANDO, m.estado);
				// With either coin count, the pig is stopped before the goal line.
				assertTrue(cerdo(m).getPosition().x < meta);
			}
			return null;
		});
	}

	@Test
	public void mundoSaltaDosVecesHastaTocarUnaPared() throws Exception {
		enHilo(() -> {
			MundoJuego m = new MundoJuego(0);
			Body cuerpo = cerdo(m);
			// Placed in the air at (3, 2.5), so two jump steps both count as jumps.
			cuerpo.setTransform(3, 2.5f, 0);
			correr(m, 2, true);
			assertEquals(2, m.cerdo.cantidad_saltos);
			correr(m, 10, false);
			correr(m, 1, true);
			assertEquals(2, m.cerdo.cantidad_saltos);
			// A third jump request, 10 steps later, neither adds a jump nor restores the upward
			// speed to VELOCIDAD_SALTO.
			assertTrue(cuerpo.getLinearVelocity().y < Cerdo.VELOCIDAD_SALTO - .5f);
			correr(m, 180, false);
			// After 3 s of falling the counter is back to 0, so the next request counts as a first
			// jump.
			assertEquals(0, m.cerdo.cantidad_saltos);
			correr(m, 1, true);
			assertEquals(1, m.cerdo.cantidad_saltos);
			return null;
		});
	}

	@Test
	public void mundoPasarDeUnaParedALaSiguienteDejaGirar() throws Exception {
		enHilo(() -> {
			MundoJuego m = new MundoJuego(0);
			// Two and a half seconds with the third argument true, then three steps with it false,
			// must leave the x velocity at exactly -1.
			correr(m, 150, false);
			for (int i = 0; i < 3; i++)
				m.Actualizar(1 / 60f, false, false);
			assertEquals(-1, cerdo(m).getLinearVelocity().x, 0);
			return null;
		});
	}

	@Test
	public void escenaGanarUnNivelYaPasadoNoCierraLosSiguientes() throws Exception {
		enHilo(() -> {
			int niveles = Recursos.preferencias.getInteger("niveles");
			Recursos.preferencias.putInteger("niveles", 5);
			EscenaJuego e = new EscenaJuego(corre, 1);
			e.estadoPasa();
			int despues = Recursos.preferencias.getInteger("niveles");
			// Restores the stored level count before asserting, so a failure cannot leave 5 in the
			// preferences for the paso tests.
			Recursos.preferencias.putInteger("niveles", niveles);
			e.dispose();
			assertEquals(5, despues);
			return null;
		});
	}

	@Test
	public void escenaArrastreDeMasDe20PixelesGiraYElRestoSalta() throws Exception {
		enHilo(() -> {
			EscenaJuego e = new EscenaJuego(corre, 1);
			// Touch-down is always at x = 100. Moves of +20 and -20 pixels count as taps and jump.
			// +21 keeps the right direction and does not jump. -21 turns left. So only drags of
			// more than 20 pixels turn.
			int[][] toques = { { 100, 120 }, { 100, 121 }, { 100, 80 }, { 100, 79 } };
			boolean[] salta = { true, false, true, false };
			boolean[] derecha = { true, true, true, false };
			for (int i = 0; i < toques.length; i++) {
				// salto is cleared before each gesture, while direccion_impulso carries over from
				// the previous one.
				e.salto = false;
				e.touchDown(toques[i][0], 200, 0, 0);
				e.touchUp(toques[i][1], 200, 0, 0);
				assertEquals(salta[i], e.salto);
				assertEquals(derecha[i], e.direccion_impulso);
			}
			e.dispose();
			return null;
		});
	}

	@Test
	public void paso01_arrancaEnElMenuConMusica() throws Exception {
		enHilo(() -> {
			// The window must have the 800x480 size from Main.configuracion.
			assertEquals(800, Gdx.graphics.getWidth());
			assertEquals(480, Gdx.graphics.getHeight());
			MenuInicial m = menu();
			assertTrue(m.estado_entrada.getActors().contains(m.botonPlay, true) && m.botonPlay.isVisible());
			assertTrue(m.estado_entrada.getActors().contains(m.opcion, true) && m.opcion.isVisible());
			assertNotNull(Recursos.menu.findRegion("menu"));
			// Looping each animation over 2 s in .05 s steps checks that every frame time yields a
			// frame.
			for (Animation a : new Animation[] { Recursos.ACerdoDerecha, Recursos.ACerdoIzquierda, Recursos.monedaAnimacion,
					Recursos.AnimacionCarga, Recursos.enemigoAnimacionder, Recursos.enemigoAnimacionizq })
				for (float t = 0; t < 2; t += .05f)
					assertNotNull(a.getKeyFrame(t, true));
			for (Object o : new Object[] { Recursos.cerdo, Recursos.cerdoSaltoDerecha, Recursos.cerdoSaltoIzquierda,
					Recursos.paredes1[6], Recursos.fondo, Recursos.imagenMapa, Recursos.imagenesCargas.findRegion("tapsalto") })
				assertNotNull(o);
			// The menu starts the music playing and looping.
			assertTrue(Recursos.musica.isPlaying() && Recursos.musica.isLooping());
			return null;
		});
	}

	@Test
	public void paso02_casillaApagaYEnciendeLaMusica() throws Exception {
		// Two clicks on the option box toggle the music off and back on. The waits are needed
		// because the robot's click reaches the game on a later frame.
		clic(menu().opcion);
		esperar(() -> !Recursos.musica.isPlaying());
		clic(menu().opcion);
		esperar(() -> Recursos.musica.isPlaying());
	}

	@Test
	public void paso03_playMuestraUnBotonPorNivelAbierto() throws Exception {
		clic(menu().botonPlay);
		esperar(() -> !menu().botonPlay.isVisible());
		enHilo(() -> {
			// With the fresh preferences only level 0 is open, so the table holds one button
			// labelled 0.
			assertEquals(1, menu().tabla.getChildren().size);
			assertEquals("0", ((TextButton) menu().tabla.getChildren().get(0)).getText().toString());
			return null;
		});
	}

	@Test
	public void paso04_elBotonAbreSuNivel() throws Exception {
		clic(menu().tabla.getChildren().get(0));
		esperar(() -> corre.getScreen() instanceof EscenaJuego);
		enHilo(() -> {
			assertEquals(0, escena().juego.nivel);
			// Level 0 starts with 40 walls, 20 coins and no score.
			assertEquals(40, escena().juego.paredes.size);
			assertEquals(20, escena().juego.monedas.size);
			assertEquals(0, escena().juego.puntaje);
			// Resets the sound count here, so from this point on it must equal the score.
			sonidos = 0;
			return null;
		});
	}

	@Test
	public void paso05_nivel0MuestraLasPistasYPausaCuatroVeces() throws Exception {
		final EscenaJuego e = escena();
		Actor[] pistas = { e.tap, e.arrastraizq, e.arrastrader, e.avisoInicial };
		// Checks five pauses in turn, for pista 0 through 4. During each pause the pig's x must
		// not change for 300 ms, and after resuming, the matching hint actor must be visible for
		// the first four.
		for (int k = 0; k <= 4; k++) {
			final int pausa = k;
			esperar(() -> e.estado == EscenaJuego.ESTADO_LISTO && e.pista == pausa);
			float x = enHilo(() -> Cerdo.posicion.x);
			Thread.sleep(300);
			assertEquals(x, enHilo(() -> Cerdo.posicion.x), 0);
			// Un arrastre a la derecha cuenta como toque sin hacer saltar al cerdo.
			tocar(300, 400, 240);
			esperar(() -> e.estado == EscenaJuego.ESTADO_INICIA);
			if (k < 4) assertTrue(enHilo(() -> pistas[pausa].isVisible()));
		}
	}

	@Test
	public void paso06_monedasSuenanYCuentanUnaVez() throws Exception {
		final MundoJuego m = escena().juego;
		esperar(() -> {
			// Each poll also checks that no coin is lost or counted twice (collected plus
			// remaining is 20) and that every collected coin played its sound exactly once.
			assertTrue(escena().pista == 4 && escena().estado != EscenaJuego.ESTADO_LISTO);
			assertEquals(20, m.puntaje + m.monedas.size);
			assertEquals(m.puntaje, sonidos);
			return m.puntaje >= 10;
		});
	}

	@Test
	public void paso07_metaConDiezMonedasAbreElSiguienteNivel() throws Exception {
		// Reaching the goal with 10 coins moves the scene to level 1 and stores 2 unlocked levels.
		esperar(() -> escena().nivel_juego == 1);
		enHilo(() -> {
			assertEquals(1, escena().juego.nivel);
			assertEquals(2, Recursos.preferencias.getInteger("niveles"));
			return null;
		});
	}

	@Test
	public void paso08_toqueSaltaYArrastreGira() throws Exception {
		// A tap with no horizontal movement makes the pig jump above y = 1; the test then waits
		// for it to land.
		tocar(400, 400, 240);
		esperar(() -> Cerdo.posicion.y > 1);
		esperar(() -> escena().juego.cerdo.cantidad_saltos == 0);
		// A 100-pixel drag to the left turns the pig, which must then move at least .2 to the
		// left; the next drag turns it back to the right.
		tocar(400, 300, 240);
		final float x = enHilo(() -> Cerdo.posicion.x);
		esperar(() -> !escena().direccion_impulso && Cerdo.posicion.x < x - .2f);
		tocar(300, 400, 240);
		final float x2 = enHilo(() -> Cerdo.posicion.x);
		esperar(() -> escena().direccion_impulso && Cerdo.posicion.x > x2 + .2f);
	}

	@Test
	public void paso09_elPisoReiniciaElMismoNivel() throws Exception {
		final MundoJuego m = escena().juego;
		enHilo(() -> {
			// Dropping the pig near the floor ends the run, and the scene replaces its world.
			cerdo(m).setTransform(2, .1f, 0);
			return null;
		});
		esperar(() -> escena().juego != m);
		enHilo(() -> {
			// The new world is the same level 1, with score 0 and 16 coins.
			assertEquals(MundoJuego.ESTADO_FIN_JUEGO, m.estado);
			assertEquals(1, escena().juego.nivel);
			assertEquals(0, escena().juego.puntaje);
			assertEquals(16, escena().juego.monedas.size);
			return null;
		});
	}

	@Test
	public void paso10_atrasEnElJuegoVuelveAlMenuConUnNivelMas() throws Exception {
		// Atras sigue pulsado en los dos primeros cuadros del menu, que no debe salir.
		atras = 3;
		esperar(() -> corre.getScreen() instanceof MenuInicial && atras == 0);
		clic(menu().botonPlay);
		// The level table now shows two buttons, because level 1 was unlocked in paso07.
		esperar(() -> menu().tabla.getChildren().size == 2);
	}

	@Test
	public void paso11_ganarElUltimoNivelVuelveAlMenu() throws Exception {
		enHilo(() -> {
			// Unlocks all ten levels, then rebuilds the menu so that it reads the new count.
			Recursos.preferencias.putInteger("niveles", 10);
			corre.setScreen(new MenuInicial(corre));
			return null;
		});
		clic(menu().botonPlay);
		esperar(() -> menu().tabla.getChildren().size == 10);
		clic(menu().tabla.getChildren().get(9));
		esperar(() -> corre.getScreen() instanceof EscenaJuego);
		enHilo(() -> {
			MundoJuego m = escena().juego;
			assertEquals(9, m.nivel);
			m.puntaje = 10;
			// Level 9 with 10 coins, .5 to the left of the goal line; the drag then resumes play.
			cerdo(m).setTransform(Mapa.ANCHO_MAPA[9] - m.ANCHO / 2 - .5f, .48f, 0);
			return null;
		});
		tocar(300, 400, 240);
		esperar(() -> corre.getScreen() instanceof MenuInicial);
		// Winning the last level returns to the menu and leaves the unlocked count at 10.
		assertEquals(10, (int) enHilo(() -> Recursos.preferencias.getInteger("niveles")));
	}

	@Test
	public void paso12_botonesACrearLeeElDigitoDeInfo() throws Exception {
		assertEquals(1, (int) enHilo(() -> menu().botonesACrear()));
	}

	@Test
	public void paso13_atrasEnElMenuSale() throws Exception {
		// Captures the render thread so the test can wait for it to end once Back is pressed in
		// the menu.
		Thread bucle = enHilo(() -> Thread.currentThread());
		atras = 1;
		// Because of forceExit = false, only the game loop stops and the JVM keeps running, so its
		// end can be checked here within 10 seconds.
		bucle.join(10000);
		assertFalse(bucle.isAlive());
	}
}
