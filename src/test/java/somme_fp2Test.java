/*
 * Tests for the somme_fp2 applet. Each test but the last hosts the applet in a Frame that is never
 * shown, with one proxy acting as both stub and context. Tests drive the applet with button action
 * events and mouse events, wait for its animation thread to advance, then repaint and read pixels
 * from its image ima.
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.Test;

//chaque test lance l'applet comme le fait son hôte (javaws) : stub, init(), start()

public class somme_fp2Test {
	somme_fp2 a;

	void lancer() throws Exception {
		// The code base is the working directory, so images requested through getImage are read
		// from files found there.
		URL racine = new File("").getAbsoluteFile().toURI().toURL();
		Object hote = Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {AppletStub.class, AppletContext.class}, (p, m, args) -> {
			switch (m.getName()) {
				case "getCodeBase": return racine;
				// Returning the proxy itself lets the same object act as the applet's stub and its
				// context.
				case "getAppletContext": return p;
				case "getImage": return Toolkit.getDefaultToolkit().getImage((URL)args[0]);
				default: return null;
			}
		});
		a = new somme_fp2();
		Frame f = new Frame();
		f.add(a);
		// This makes the applet displayable without showing the frame, so that getGraphics can
		// return a graphics context.
		f.addNotify();
		// The stub must be set before init, which may ask it for the code base and images.
		a.setStub((AppletStub)hote);
		a.init();
		a.start();
	}

	//attend, 5 s au plus, que la condition soit vraie
	void attendre(BooleanSupplier fait) throws InterruptedException {
		// After the deadline the loop ends quietly, so callers check the result themselves.
		long fin = System.currentTimeMillis()+5000;
		while (!fait.getAsBoolean() && System.currentTimeMillis()<fin) Thread.sleep(10);
	}

	//attend que le fil de l'applet ait tourné les vecteurs (toutes les 60 ms), puis dessine
	void peindre() throws Exception {
		// After indexmax steps each angle has moved 2 per step; with indexmax at 10, alphu is
		// alphu0+20.
		attendre(() -> a.alphu==a.alphu0+2*a.indexmax && a.alphv==a.alphv0+2*a.indexmax);
		a.update(a.getGraphics());
	}

	/**
	 * The cast holds only while ima is a BufferedImage.
	 */
	int pixel(int x, int y) { return ((BufferedImage)a.ima).getRGB(x,y); }

	void souris(int id, int x, int y) {
		a.dispatchEvent(new MouseEvent(a,id,0,0,x,y,1,false));
	}

	//appui sur le bouton du curseur i puis glissement jusqu'en x
	void glisser(int i, int x) {
		int[] c = a.Xcur[i];
		// The press lands at x c[0]+c[2] on row c[1] of cursor i, so the drag starts from that
		// point.
		souris(MouseEvent.MOUSE_PRESSED,c[0]+c[2],c[1]);
		souris(MouseEvent.MOUSE_DRAGGED,x,c[1]);
		souris(MouseEvent.MOUSE_RELEASED,x,c[1]);
	}

	void cliquer(Button b) {
		b.dispatchEvent(new ActionEvent(b,ActionEvent.ACTION_PERFORMED,b.getLabel()));
	}

	@Test
	public void ouverture() throws Exception {
		lancer();
		peindre();
		assertEquals("Animation / Pause", a.animat.getLabel());
		assertEquals("Plus de tracés", a.nb_traces.getLabel());
		assertSame(a, a.animat.getParent());
		assertEquals(Color.red.getRGB(), pixel(a.Xo+555,a.Yo-300));
		assertEquals(24, Math.round(a.alphw0));
		assertEquals("14,8", a.arrondi(a.Wmax,1));
	}

	@Test
	public void animationPuisPause() throws Exception {
		lancer();
		cliquer(a.animat);
		attendre(() -> a.indexmax>1);
		assertTrue(a.indexmax>1);
		// A tolerance of 4 allows for the thread taking two steps between the two reads.
		assertEquals(a.alphu0+2*a.indexmax, a.alphu, 4);
		cliquer(a.animat);
		// The wait lets any step already under way finish before indexmax is sampled.
		Thread.sleep(200);
		int arret = a.indexmax;
		Thread.sleep(300);
		assertEquals(arret, a.indexmax);
		//page quittée puis revue : l'ancien fil s'arrête
		Thread ancien = a.thr;
		// stop and then start must end the old thread; the join waits for it for up to one second.
		a.stop();
		a.start();
		ancien.join(1000);
		assertFalse(ancien.isAlive());
	}

	@Test
	public void plusPuisMoinsDeTraces() throws Exception {
		lancer();
		int gris = Color.lightGray.getRGB();
		cliquer(a.nb_traces);
		peindre();
		assertEquals("Moins de tracés", a.nb_traces.getLabel());
		assertEquals(gris, pixel(a.X0+a.indexmax,a.Y0-135));
		cliquer(a.nb_traces);
		peindre();
		assertEquals("Plus de tracés", a.nb_traces.getLabel());
		assertNotEquals(gris, pixel(a.X0+a.indexmax,a.Y0-135));
	}

	@Test
	public void curseurs() throws Exception {
		lancer();
		// Dragging to -50 lowers Umax only to 4; dragging to Xo+40 gives 6.
		glisser(0,-50);
		assertEquals(4, a.Umax, 0);
		glisser(0,a.Xo+40);
		assertEquals(6, a.Umax, 0);
		glisser(1,700);
		assertEquals(90, a.alphu0, 0);
		glisser(2,a.Xcur[2][0]+120);
		glisser(3,a.Xcur[3][0]);
		assertEquals(10, a.Vmax, 0);
		assertEquals(-90, a.alphv0, 0);
		glisser(2,a.Xcur[2][0]+60);
		glisser(3,a.Xcur[3][0]+100);
		peindre();
		assertEquals(74, Math.round(a.alphw0));
		assertEquals("12,6", a.arrondi(a.Wmax,1));
	}

	@Test
	public void appuiDansLeDessin() throws Exception {
		lancer();
		// Each press inside the drawing flips anim. After stop and start, the next press sets it
		// to true again.
		souris(MouseEvent.MOUSE_PRESSED,400,100);
		assertTrue(a.anim);
		souris(MouseEvent.MOUSE_PRESSED,400,100);
		assertFalse(a.anim);
		a.stop();
		a.start();
		souris(MouseEvent.MOUSE_PRESSED,400,100);
		assertTrue(a.anim);
	}

	@Test
	public void arrondi() {
		somme_fp2 s = new somme_fp2();
		// arrondi writes a comma as the decimal mark: 14.76 to one place gives "14,8" and -2.36
		// gives "-2,4".
		assertEquals("14,8", s.arrondi(14.76,1));
		assertEquals("0,3", s.arrondi(0.3,1));
		assertEquals("0,04", s.arrondi(0.04,2));
		assertEquals("-2,4", s.arrondi(-2.36,1));
	}
}
