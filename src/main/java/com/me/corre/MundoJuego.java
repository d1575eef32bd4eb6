/*
 * Builds one level as a Box2D world and advances it. The constructor creates the floor, the tiles
 * of Mapa.MAPA[nivel], the pig and two boundary walls, and tags each body with a game object as
 * its user data. Actualizar steps the physics, and during the step Colisiones scores coins and
 * sets the pig and game states. It then destroys collected coins and drives each body according to
 * its user data type.
 */
package com.me.corre;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public class MundoJuego {

	
	public static final int NIVEL0 = 0;
	public static final int NIVEL1 = 1;
	public static final int NIVEL2 = 2;
	public static final int NIVEL3 = 3;
	/**
	 * Index into Mapa.MAPA and Mapa.ANCHO_MAPA, so it is set before any Crear method runs.
	 */
	public int nivel;
	
	/**
	 * Screen size in world units: 800 by 480 pixels at the 0.01 scale of ConvertirAMetros.
	 */
	public float ANCHO = 8;
	public float ALTO = 4.8f;
	
	

	/**
	 * Receives contacts during mundo.step and reacts only when one of the two bodies is the pig.
	 */
	private class Colisiones implements ContactListener {

		/**
		 * Number of Pared bodies touching the pig. Two adjacent tiles give 2, and leaving one
		 * leaves 1, so esta_piso stays true.
		 */
		int paredes_tocadas = 0;

		@Override
		public void beginContact(Contact contacto) {
			Fixture fixtureA = contacto.getFixtureA();
			Fixture fixtureB = contacto.getFixtureB();

			// Only pig contacts are handled; a contact between, say, an enemy and the floor is
			// ignored.
			if (fixtureA.getBody().getUserData() instanceof Cerdo) {
				
				contacto(fixtureA, fixtureB);

			} else if (fixtureB.getBody().getUserData() instanceof Cerdo) {
				
				contacto(fixtureB, fixtureA);

			}
		}

		private void contacto(Fixture cerdo, Fixture otracosa) {
			Object objeto = otracosa.getBody().getUserData();


			if (objeto instanceof Moneda) {
				
				Moneda obj = (Moneda) objeto;
				// Only a coin still in ESTADO_NORMAL scores, so each coin is counted once;
				// ESTADO_MUERTA also marks it for EliminarObjetos.
				if(obj.estado == Moneda.ESTADO_NORMAL){
					Recursos.sonidoMoneda.play(1);
					obj.estado = Moneda.ESTADO_MUERTA;
					puntaje++;
					Gdx.app.log("", "Puntaje: " + puntaje);
				}
				
			} else if (objeto instanceof Pared) {
				// Any contact with a Pared, on whatever side, restores the jumps.
				MundoJuego.this.cerdo.cantidad_saltos = 0;
				MundoJuego.this.cerdo.esta_piso = true;
				paredes_tocadas++;
			}else if(objeto instanceof Meta){
				
				// With fewer than PUNTAJE_TOTAL coins, for example 9 of 10, touching the goal does
				// nothing.
				if(puntaje >= PUNTAJE_TOTAL){
					Gdx.app.log("", "Ganaste!");
					MundoJuego.this.cerdo.TocaMeta();
					estado = ESTADO_GANA;
				}
				
			} else {
				// Any other body ends the game, including the floor, whose body has no user data.
				// Actualizar turns Cerdo.ESTADO_MUERTO into ESTADO_FIN_JUEGO.
				if (MundoJuego.this.cerdo.estado == Cerdo.ESTADO_NORMAL) {
					MundoJuego.this.cerdo.estado = Cerdo.ESTADO_MUERTO;
				}

			}

		}

		@Override
		public void endContact(Contact contacto) {
			// Only the pig leaving its last touching Pared clears esta_piso; the next wall contact
			// sets it again. A destroyed coin's fixture is already gone, so it reads as null here.
			Fixture fixtureA = contacto.getFixtureA();
			Fixture fixtureB = contacto.getFixtureB();
			if (fixtureA == null || fixtureB == null) {
				return;
			}
			Object a = fixtureA.getBody().getUserData();
			Object b = fixtureB.getBody().getUserData();
			if ((a instanceof Cerdo && b instanceof Pared) || (b instanceof Cerdo && a instanceof Pared)) {
				paredes_tocadas--;
				if (paredes_tocadas == 0) {
					cerdo.esta_piso = false;
				}
			}
		}

		@Override
		public void preSolve(Contact contacto, Manifold oldManifold) {

		}

		@Override
		public void postSolve(Contact contacto, ContactImpulse impulso) {

		}

	}
	
	Mapa mapas;
	public static final int ESTADO_JUGANDO = 0;
	public static final int ESTADO_FIN_JUEGO = 1;
	public static final int ESTADO_GANA = 2;

	
	public float estado_del_tiempo;
	
	/**
	 * One of the ESTADO_ constants: GANA comes from the goal contact or from cerdo.GANA, and
	 * FIN_JUEGO from a dead pig.
	 */
	public int estado;
	public World mundo;

	Cerdo cerdo;

	/**
	 * Scratch list that mundo.getBodies clears and refills on every pass.
	 */
	Array<Body> cuerpos;


	public int puntaje;
	public final int PUNTAJE_TOTAL = 10;
	
	Array<Enemigo> enemigos;
	Array<Moneda> monedas;
	Array<Pared>paredes;

	public MundoJuego(int nivel) {
		this.nivel = nivel;
		puntaje = 0;
		estado = ESTADO_JUGANDO;
		estado_del_tiempo = 0;
		
		mapas = new Mapa();

		cuerpos = new Array<Body>();
		enemigos = new Array<Enemigo>();
		monedas = new Array<Moneda>();
		paredes = new Array<Pared>();
		// Gravity is -13 (10 × 1.3) on y; the true flag lets resting bodies sleep.
		mundo = new World(new Vector2(0, -10f * 1.3f), true);

		mundo.setContactListener(new Colisiones());
		
		CrearPiso();
		CrearMapa(nivel);

		CrearCerdo();
		
		//paredes del mundo
		crearMuroInicial();
		CrearParedFinal();
		
	}
	
	//Crear el piso
	public void CrearPiso() {
		// Static edge along y = 0, running from x = 0 to the level width.
		BodyDef carac = new BodyDef();
		carac.type = BodyDef.BodyType.StaticBody;
		carac.position.set(new Vector2(0, 0));

		EdgeShape forma = new EdgeShape();
		forma.set(0, 0, Mapa.ANCHO_MAPA[nivel], 0);
		FixtureDef fix = new FixtureDef();
		fix.shape = forma;
		Body cuerpo = mundo.createBody(carac);
		cuerpo.createFixture(fix);
		forma.dispose();
		
	}
	
	//Crear la meta para pasar el nivel
	public void CrearParedFinal(){
		
		BodyDef def = new BodyDef();
		// The goal is built at the level width minus half a screen, so a level 40 wide gives 36.
		// Its box is 0.04 wide and 2 × ALTO tall.
		Meta meta = new Meta(Mapa.ANCHO_MAPA[nivel] - ANCHO/2, 0);
		def.position.set(new Vector2(meta.posicion.x, meta.posicion.y));
		def.type = BodyDef.BodyType.StaticBody;
		PolygonShape figura = new PolygonShape();
		figura.setAsBox(.02f, ALTO);
		
		FixtureDef fix = new FixtureDef();
		fix.shape = figura;
		Body cuerpo = mundo.createBody(def);
		cuerpo.createFixture(fix);
		cuerpo.setUserData(meta);
		figura.dispose();
	
		
	}

	//actualizar el mundo
	public void Actualizar(float delta, boolean salto, boolean direccion) {
		
		
		// Contact callbacks run inside this step, which uses 8 velocity and 6 position iterations.
		mundo.step(delta, 8, 6);

		// Done after the step, when the world is unlocked and bodies may be destroyed.
		EliminarObjetos();

		mundo.getBodies(cuerpos);
		Iterator<Body> i = cuerpos.iterator();
		while (i.hasNext()) {
			Body cuerpo = i.next();

			if (cuerpo.getUserData() instanceof Moneda) {
				ActualizarMonedas(cuerpo, delta);
			} else if (cuerpo.getUserData() instanceof Enemigo) {
				ActualizarEnemigo(cuerpo, delta);
			} else if(cuerpo.getUserData() instanceof Cerdo){
			
				ActualizarCerdo(cuerpo,delta,salto,direccion);
			}	
		}
		
		if(cerdo.estado == Cerdo.ESTADO_MUERTO){
			estado = ESTADO_FIN_JUEGO;
		}
		
		// Checked last, so a win overrides the game-over state if both flags are set.
		if(cerdo.GANA){
			estado = ESTADO_GANA;
		}
		
	}

	//eliminar las monedas recogidas
	public void EliminarObjetos() {

		mundo.getBodies(cuerpos);
		Iterator<Body> i = cuerpos.iterator();
		while (i.hasNext()) {
			Body cuerpo = i.next();

			// Destroying bodies while iterating is possible because cuerpos is a filled copy, not
			// the world's own list.
			if (!mundo.isLocked()) {
				if (cuerpo.getUserData() instanceof Moneda) {
					Moneda moneda = (Moneda) (cuerpo.getUserData());
					if (moneda.estado == Moneda.ESTADO_MUERTA) {
						monedas.removeValue(moneda, true);
						mundo.destroyBody(cuerpo);
					}
				}
			}

		}

	}
	
	//actualizar al cerdo
	public void ActualizarCerdo(Body cuerpo,float delta,boolean salto,boolean direccion){
		cerdo.actualizar(cuerpo, delta);

			if(cerdo.estado == Cerdo.ESTADO_NORMAL){
			
				// Up to NUMERO_SALTOS jumps are allowed between wall contacts. Jumping sets x
				// speed to ±VELOCIDAD_X and y speed to VELOCIDAD_SALTO; direccion true means +x.
				if(salto && cerdo.cantidad_saltos < Cerdo.NUMERO_SALTOS ){
					// Cleared now so that on the next frame, while the pig still touches the wall,
					// the else branch does not zero the jump's y speed.
					cerdo.esta_piso = false;
					if(direccion){
						cuerpo.setLinearVelocity(Cerdo.VELOCIDAD_X ,Cerdo.VELOCIDAD_SALTO);
					}else{
						cuerpo.setLinearVelocity(-Cerdo.VELOCIDAD_X,Cerdo.VELOCIDAD_SALTO);
					}
					
					cerdo.cantidad_saltos += 1;
				}
				
				else{
					// In the air without a new jump, velocity is left to physics, so the pig keeps
					// the x speed of its last jump.
					if(cerdo.esta_piso){
						if(direccion){
							cuerpo.setLinearVelocity(Cerdo.VELOCIDAD_X, 0);
						}else{
							cuerpo.setLinearVelocity(-Cerdo.VELOCIDAD_X, 0);
						}
						
					}
				}
				
				
				
				
			}
			
		
		
	}
	
	
	//actualizar enemigos
	public void ActualizarEnemigo(Body cuerpo, float delta){
		
		
		// Enemies are only updated and moved while the pig is in ESTADO_NORMAL.
		if(cerdo.estado == Cerdo.ESTADO_NORMAL){
		
		Enemigo enemigo = (Enemigo) cuerpo.getUserData();
		enemigo.update(cuerpo, delta);
		
		//Que tanto se mueva el enemigo
		if(enemigo.estado_del_tiempo > enemigo.tiempomax){
			if(enemigo.direccionEnemigo){
				enemigo.direccionEnemigo = false;
			}else{
				enemigo.direccionEnemigo = true;
			}
			
			enemigo.estado_del_tiempo = 0;
		}
	
		// The enemy's y speed is forced to 0 on every update; only the sign of the 0.5 x speed
		// changes.
		if(enemigo.direccionEnemigo){
			cuerpo.setLinearVelocity(0.5f, 0);
		}else{
			cuerpo.setLinearVelocity(-0.5f, 0);
		}
		}
		
	}

	//actualizar momendas
	public void ActualizarMonedas(Body cuerpo, float delta) {
		
		if(cerdo.estado == Cerdo.ESTADO_NORMAL){
			Moneda moneda = (Moneda) cuerpo.getUserData();
			moneda.actualizar(cuerpo, delta);
		}
	}

	//crear moneda
	public void CrearMoneda(int i) {
		BodyDef carac = new BodyDef();

		Vector3 v = Mapa.MAPA[nivel].get(i);
		Moneda moneda = new Moneda(v.x, v.y);

		// Kinematic sensor: it reports contacts with the pig without pushing it. The 0.16 lift
		// puts the box's bottom at moneda.posicion.y.
		carac.type = BodyDef.BodyType.KinematicBody;
		carac.position.set(new Vector2(moneda.posicion.x, moneda.posicion.y
				+ .16f));

		PolygonShape cuadro = new PolygonShape();
		cuadro.setAsBox(0.16f, 0.16f);

		FixtureDef fix = new FixtureDef();
		fix.shape = cuadro;
		fix.isSensor = true;

		Body cuerpo = mundo.createBody(carac);
		cuerpo.setFixedRotation(true);
		cuerpo.createFixture(fix);
		cuerpo.setUserData(moneda);
		monedas.add(moneda);
		cuadro.dispose();

	}

	//crear cerdo
	public void CrearCerdo(){
		cerdo = new Cerdo(ANCHO / 6, ALTO / 6);
	
		
		BodyDef carac = new BodyDef();
		// The start point is read from the static Cerdo.posicion, not from the new instance.
		carac.position.set(new Vector2(Cerdo.posicion.x,Cerdo.posicion.y));
		carac.type = BodyDef.BodyType.DynamicBody;
		
		CircleShape circulo = new CircleShape();

		circulo.setRadius(Cerdo.RADIO);
		
		FixtureDef fix = new FixtureDef();
		fix.shape = circulo;
		// Zero friction lets the pig slide along walls. With zero density, Box2D gives the dynamic
		// body a default mass of 1.
		fix.density = 0;
		fix.friction = 0;
		
		Body cuerpo = mundo.createBody(carac);
		cuerpo.createFixture(fix);
		cuerpo.setUserData(cerdo);
		cuerpo.setFixedRotation(true);
		
		circulo.dispose();
		
		
	}
	
	
	//crear enemigo
	public void CrearEnemigo(int i){
		
		BodyDef def = new BodyDef();
		Vector3 v = Mapa.MAPA[nivel].get(i);
		Enemigo enemigo = new Enemigo(v.x, v.y);

		def.position.set(new Vector2(enemigo.posicion.x, enemigo.posicion.y));
		def.type = BodyDef.BodyType.DynamicBody;
		
		CircleShape circulo = new CircleShape();
		
		circulo.setRadius(Enemigo.RADIO);

		FixtureDef fix = new FixtureDef();
		fix.shape = circulo;
		fix.density = 1;
		
		Body cuerpo = mundo.createBody(def);

		cuerpo.createFixture(fix);
		cuerpo.setUserData(enemigo);
		cuerpo.setFixedRotation(true);
		enemigos.add(enemigo);
		circulo.dispose();
		
	}
	
	//Inicial pared o muro
	public void crearMuroInicial(){
		// Tagged as a Pared, so touching the left edge at x = 0 restores jumps rather than killing
		// the pig.
		Pared pared = new Pared(0, 0,1);
		
		BodyDef carac = new BodyDef();
		carac.position.set(0,0);
		carac.type = BodyDef.BodyType.StaticBody;
		
		PolygonShape cuadro = new PolygonShape();
		cuadro.setAsBox(0, ALTO);
		
		Body cuerpo = mundo.createBody(carac);
		cuerpo.createFixture(cuadro,0);
		cuerpo.setUserData(pared);
		cuadro.dispose();
		
		
		
	}
	
	//Crear pared
	public void CrearPared(int i) {
		BodyDef carac = new BodyDef();

		Vector3 v = Mapa.MAPA[nivel].get(i);
		Pared pared = new Pared(v.x, v.y,v.z);

		carac.type =BodyDef.BodyType.StaticBody;
		// Map points are tile corners, so the centre is offset by half a 0.32 tile; for example,
		// (1.28, 0.64) becomes (1.44, 0.8).
		carac.position.set(new Vector2(pared.posicion.x + Pared.ANCHO/2 , pared.posicion.y + Pared.ALTO/2));

		PolygonShape cuadro = new PolygonShape();
		cuadro.setAsBox(0.16f, 0.16f);

		FixtureDef fix = new FixtureDef();
		fix.shape = cuadro;

		Body cuerpo = mundo.createBody(carac);
		cuerpo.createFixture(fix);
		cuerpo.setUserData(pared);
		paredes.add(pared);
		cuadro.dispose();

	}

	//crear mapa
	public void CrearMapa(int nivel) {
	
		for (int i = 0; i < Mapa.MAPA[nivel].size; i++) {
			// z is the tile type: 0 is empty, Enemigo.ID is an enemy, Moneda.ID is a coin, and
			// anything else is a wall.
			int tipo = (int) (Mapa.MAPA[nivel].get(i).z);
			
			// Enemy and coin IDs are excluded here because every other non-zero type becomes a
			// wall.
			if(tipo != Pared.TIPO_TRANSPARENTE && tipo != Enemigo.ID && tipo != Moneda.ID){
				CrearPared(i);
			}
			
			if (tipo == Enemigo.ID) {		
				this.CrearEnemigo(i);
			}
			
			if(tipo == Moneda.ID){
				CrearMoneda(i);
			}
	}
		
		
}
	 
	//convertir ppm a metros
	public static float ConvertirAMetros(final int pixel) {
		// 100 pixels per metre: 32 pixels give 0.32, the Pared tile size.
		return pixel * 0.01f;
	}

}
