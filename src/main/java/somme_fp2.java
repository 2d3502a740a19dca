/*
 * Draws two sine waves u and v of the same period, their sum w, and a rotating-vector diagram in
 * which the vector for w is the vector sum of the vectors for u and v. A background thread moves
 * the current time and the phase angles forward every 60 ms and calls repaint. update then redraws
 * everything into an offscreen image in a fixed order and copies that image to the screen. Four
 * mouse-dragged sliders set the amplitudes and initial phases, and two buttons toggle the
 * animation and the extra projection lines. The thread, the AWT event handlers and painting all
 * share the applet's fields without locking.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseMotionAdapter;

//somme de deux fonctions périodiques de même période ; illustration vectorielle

public class somme_fp2 extends Applet implements Runnable {
	public void init() {
		fSS = new Font("Arial", Font.PLAIN, 12);
		curseur = getImage(getCodeBase(),"curs14.gif");
		g = getGraphics();
		// The offscreen buffer takes its size from the width and height fields, which are already
		// set by their initializers. All drawing helpers paint into h, not onto the screen.
		ima = createImage(width, height);
		h = ima.getGraphics();
		// With no layout manager, the setBounds call in add_comp places the buttons at absolute
		// positions.
		setLayout(null);
	}

    /**
     * The buttons and listeners are created here, and stop removes all of them, so each start/stop
     * cycle rebuilds them without duplicates.
     */
    public void start()  {
        if (thr == null) {
            thr = new Thread(this);
            thr.start();
        }
		animat = new Button("Animation / Pause"); 
		animat.setForeground(Color.darkGray);
		add_comp(animat,Color.lightGray,Xo+545,Yo-2,120,25);
		nb_traces = new Button("Plus de tracés");
		nb_traces.setForeground(Color.darkGray);
		add_comp(nb_traces,Color.lightGray,Xo+545,Yo-27,120,25);
		BListener blistener = new BListener();
		animat.addActionListener(blistener);
		nb_traces.addActionListener(blistener);
		addMouseListener(new MHandler(this));
		addMouseMotionListener(new MMHandler(this));
    }

    public void run() {
		// The loop ends once thr no longer refers to this thread, which stop causes by setting thr
		// to null.
		while (thr == Thread.currentThread()) {
            // indexmax steps by 2 modulo 360 from its start value of 1, giving 1, 3, ..., 359 and
            // then 1 again. The guard keeps it at least 1.
            if (anim) { indexmax += 2; indexmax %= 360; if (indexmax<1) { indexmax=1; } }
            // The period is 180 pixels, so each pixel of time is 2 degrees of phase. For example,
            // indexmax=90 turns each vector by 180 degrees, which is half a period along the
            // curves.
            alphu = alphu0 + 2*indexmax;
            alphv = alphv0 + 2*indexmax;
            repaint();
            try { Thread.sleep(60); } catch (InterruptedException e) { }
        }
    }
	
	public void stop()  {
		removeAll();
		for (MouseListener l : getMouseListeners()) removeMouseListener(l);
		for (MouseMotionListener l : getMouseMotionListeners()) removeMouseMotionListener(l);
		if (thr != null) { thr = null; }
	}
	
	public void destroy() {
	}

	void fond() {
		h.setColor(bleu);
		h.fillRect(0,0,width,height);
		h.setColor(BG);
		h.fillRect(2,2,width-4,height-4);
		h.draw3DRect(10,10,width-20,height-20,false);
		h.setColor(bleu);
		vecteur(X0,Y0,Xt-20,Y0,true); vecteur(X0,Y0+130,X0,Y0-130,true);
		vecteur(Xc-130,Y0,Xc+130,Y0,false); vecteur(Xc,Y0+130,Xc,Y0-130,false);
		h.drawLine(X0+periode,Y0-4,X0+periode,Y0+4);
		h.setFont(fSS);
		h.drawString("O",Xc-15,Y0+15); h.drawString("t",670,Y0+15);
		h.drawString("x",274,Y0+15); h.drawString("y",Xc-15,25);
		h.setFont(new Font("Arial",Font.BOLD,12));
		h.drawString("O",X0-15,Y0+5);
		h.drawString("T",X0+periode-3,Y0+15);
		h.setColor(vert); h.drawString("u",X0-15,25); h.setColor(violet);
        h.drawString("v",X0+10,25); h.setColor(Color.red); h.drawString("w=u+v",X0+35,25);
        h.setColor(bleu); h.setFont(fSS);
        h.drawString("0",Xo+192,352); h.drawString("0",Xo+462,352);
    }

	public void courbes() {
		int index=0;
		int plage=360;
		indexmax=indexmax%plage;
		
		// There are 361 samples, one per pixel from X0 to X0+360, covering two periods.
		int x[] = new int[plage+1];
		int y1[] = new int[plage+1]; int y2[] = new int[plage+1]; int y3[] = new int[plage+1];
		for (index=0; index<=plage; ++index) {
			x[index] = X0+index; 
			// The scale is 7 pixels per volt. Screen y grows downward, so the sine is subtracted
			// from the axis line Y0.
			y1[index] = (int)(Y0 - Umax*7*Math.sin(2*Math.PI*index/periode + alphu0*Math.PI/180));
			y2[index] = (int)(Y0 - Vmax*7*Math.sin(2*Math.PI*index/periode + alphv0*Math.PI/180));
			// The sum offsets are added relative to the axis: (y1-Y0)+(y2-Y0)+Y0.
			y3[index] = y1[index]+y2[index]-Y0;
		}

		for (index=0; index<plage; ++index) {
			// This draws the full curves dashed: within each group of six samples, the segments at
			// 0 to 3 are drawn and those at 4 and 5 are skipped.
			if (index%6<=3) {
				h.setColor(xColor);
				h.drawLine(x[index],y1[index],x[index+1],y1[index+1]);
				h.drawLine(x[index],y2[index],x[index+1],y2[index+1]);
				h.drawLine(x[index],y3[index],x[index+1],y3[index+1]);
			}
		}
		
		// The thick part runs up to the current time. Because indexmax is at most 359, index+1
		// stays within the 361-entry arrays.
		for (index=0; index<=indexmax; ++index) {
			h.setColor(vert);
			h.drawLine(x[index],y1[index],x[index+1],y1[index+1]);
			h.drawLine(x[index],y1[index]+1,x[index+1],y1[index+1]+1);			
			h.setColor(violet);
			h.drawLine(x[index],y2[index],x[index+1],y2[index+1]);
			h.drawLine(x[index],y2[index]+1,x[index+1],y2[index+1]+1);			
			h.setColor(Color.red);
			h.drawLine(x[index],y3[index],x[index+1],y3[index+1]);
			h.drawLine(x[index],y3[index]+1,x[index+1],y3[index+1]+1);			
		}
		
		// Red is still the current colour from the last iteration of the loop above, so the w dot
		// is drawn in red.
		h.fillOval(X0+indexmax-3,y3[indexmax]-3,6,6); h.setColor(vert);
        h.fillOval(X0+indexmax-3,y1[indexmax]-3,6,6); h.setColor(violet);
        h.fillOval(X0+indexmax-3,y2[indexmax]-3,6,6);
    }

	public void fresnel() {
	    // These are the horizontal and vertical components in volts. The components of w are the
	    // sums of the components of u and v.
	    double ax1 = Umax*Math.cos(alphu*Math.PI/180); double ax2 = Vmax*Math.cos(alphv*Math.PI/180);
		double ax = ax1+ax2;
		double ay1 = Umax*Math.sin(alphu*Math.PI/180); double ay2 = Vmax*Math.sin(alphv*Math.PI/180);
		double ay = ay1+ay2;
		Wmax = Math.sqrt(ax*ax+ay*ay);
		alphw = Math.atan2(ay,ax)*180/Math.PI;
        // The same sum is taken at time zero from the initial phases. valeurs displays this as the
        // phase of w.
        alphw0 = Math.atan2(Umax*Math.sin(alphu0*Math.PI/180)+Vmax*Math.sin(alphv0*Math.PI/180),
                Umax*Math.cos(alphu0*Math.PI/180)+Vmax*Math.cos(alphv0*Math.PI/180))
                *180/Math.PI;
		h.setFont(new Font("Arial",Font.BOLD,12));
		// These two lines close the parallelogram, running from the tips of u and v to the tip of
		// w.
		h.setColor(xColor); h.drawLine(Xc+(int)(7*ax1),Y0-(int)(7*ay1),Xc+(int)(7*ax),Y0-(int)(7*ay));
		h.drawLine(Xc+(int)(7*ax2),Y0-(int)(7*ay2),Xc+(int)(7*ax),Y0-(int)(7*ay));
		// A vertical line marks the current time. Orange horizontals carry each vector tip's
		// height over to it, which matches the curve value at that instant.
		if (nb_trac) {
            h.setColor(Color.lightGray); h.drawLine(X0+indexmax,Y0-140,X0+indexmax,Y0+140);
            h.setColor(Color.orange); h.drawLine(Xc+(int)(7*ax1),Y0-(int)(7*ay1),X0+indexmax,Y0-(int)(7*ay1));
            h.drawLine(Xc+(int)(7*ax2),Y0-(int)(7*ay2),X0+indexmax,Y0-(int)(7*ay2));
            h.drawLine(Xc+(int)(7*ax),Y0-(int)(7*ay),X0+indexmax,Y0-(int)(7*ay));
        }
        h.setColor(vert); vect_tourn(Xc,Y0,Umax,alphu);
        // Each circle has radius 7 times the amplitude and is the path traced by that vector's
        // tip.
        h.drawOval(Xc-(int)(7*Umax),Y0-(int)(7*Umax),
                (int)(2*7*Umax),(int)(2*7*Umax));
		h.setColor(violet); vect_tourn(Xc,Y0,Vmax,alphv);
		h.drawOval(Xc-(int)(7*Vmax),Y0-(int)(7*Vmax),
		        (int)(2*7*Vmax),(int)(2*7*Vmax));
		h.setColor(Color.red);
        h.drawOval(Xc-(int)(7*Wmax),Y0-(int)(7*Wmax),
		        (int)(2*7*Wmax),(int)(2*7*Wmax));
		vect_tourn(Xc,Y0,Wmax,alphw);
    }
	
	public void curseurs() {
        for (int i = 0; i<4; ++i) {
  		  	// Each Xcur row supplies the track's x, its y and the knob offset. Every track is 120
  		  	// pixels long and 4 high.
  		  	curseur1(h,Xcur[i][0],Xcur[i][1],120,4,Xcur[i][2],Xcr[i],Xcr2[i],0);
	    }
    }
	
	public void valeurs() {
	    h.setColor(vert); h.setFont(new Font("Arial",Font.BOLD,12));
		h.drawString("U         = "+(int)Umax+" V",Xo+34,Yo-20); h.drawString("max",Xo+44,Yo-13);
		h.drawString("\u03b1     = "+(int)alphu0+" \u00b0",Xo+170,Yo-20); h.drawString("u",Xo+180,Yo-13);
        h.setColor(violet); h.drawString("V         = "+(int)Vmax+" V",Xo+305,Yo-20);
        h.drawString("max",Xo+315,Yo-13);
        h.drawString("\u03b1      = "+(int)alphv0+" \u00b0",Xo+438,Yo-20); h.drawString("v",Xo+448,Yo-13);

        h.setColor(Color.red);
        h.drawRect(Xo+555,Yo-315,105,60);
        // The w values are recomputed on every repaint in fresnel, which runs before this method.
        h.drawString("\u03b1",Xo+570,Yo-295); h.drawString("=  "+Math.round(alphw0)+" \u00b0",Xo+610,Yo-295); h.drawString("w",Xo+580,Yo-288);
        h.drawString("W",Xo+570,Yo-270); h.drawString("=  "+arrondi(Wmax,1)+" V",Xo+610,Yo-270); h.drawString("max",Xo+580,Yo-263);
    }

	public void paint(Graphics g)   { update(g); }
	
	public void update(Graphics g) {
		// The order matters because each step paints over the previous ones. fond also clears the
		// buffer, so nothing is left over from the last frame.
		fond();
		courbes();
        fresnel();
		valeurs();
  		curseurs();
		g.drawImage(ima,0,0,this);
	}
	
	//classe interne de gestion des boutons
	class BListener implements ActionListener {
		   public void actionPerformed(ActionEvent e) {
			   if (e.getSource() == animat) {
  				  anim = !anim;
			   }
			   if (e.getSource() == nb_traces) {
			   	   nb_trac = !nb_trac;
  				   if (!nb_trac) { nb_traces.setLabel("Plus de tracés"); }
   				   else { nb_traces.setLabel("Moins de tracés"); }
  			   } 
  			   repaint();
		}
  	}
 
 	//gestion des entrées de la souris
    static class MHandler extends MouseAdapter {
		   /**
		    * The last press point is stored so that select_X can test it.
		    */
		   public void mousePressed(MouseEvent e) {
			   owner.sX = e.getX(); owner.sY = e.getY();
			   // Each knob's hit box is 12 by 14 pixels, centred on the knob at track x plus
			   // offset and starting 3 pixels above the track. choix records which slider, 0 to 3,
			   // is being dragged. A click anywhere else in the top 300 pixels toggles the
			   // animation.
			   if (owner.select_X(owner.Xcur[0][0]+owner.Xcur[0][2]-6,owner.Xcur[0][1]-3,12,14)) { owner.choix=0; }
			   else if (owner.select_X(owner.Xcur[1][0]+owner.Xcur[1][2]-6,owner.Xcur[1][1]-3,12,14)) { owner.choix=1; }
			   else if (owner.select_X(owner.Xcur[2][0]+owner.Xcur[2][2]-6,owner.Xcur[2][1]-3,12,14)) { owner.choix=2; }
			   else if (owner.select_X(owner.Xcur[3][0]+owner.Xcur[3][2]-6,owner.Xcur[3][1]-3,12,14)) { owner.choix=3; }
			   else if (owner.select_X(0,0,owner.width,300)) { owner.anim = !owner.anim; }
			   owner.repaint();
	       }
		   public void mouseReleased(MouseEvent e) {
			// The value 10 matches none of the sliders 0 to 3, so dragging does nothing until the
			// next press on a knob.
			owner.choix = 10;
			owner.repaint();
	       }
       
       	private final somme_fp2 owner;
	   	MHandler(somme_fp2 applet) {
	       	owner = applet;
	   	}
    }
    
	static class MMHandler extends MouseMotionAdapter {
		   public void mouseDragged(MouseEvent e) {
			   owner.sX = e.getX(); owner.sY = e.getY();
			   for (int i=0; i<4; ++i) {
			   	    if (owner.choix==i) {
			   		   // The knob offset follows the mouse and is clamped to the track length of 0
			   		   // to 120.
			   		   owner.Xcur[i][2] = owner.sX - owner.Xcur[i][0];
			   		   if (owner.Xcur[i][2]<0) owner.Xcur[i][2] = 0; 
			   		   if (owner.Xcur[i][2]>120) owner.Xcur[i][2] = 120;
	   		    	}
   			   }
  			   // Integer division makes the amplitudes whole volts from 4 to 10, and the phases
  			   // run from -90 to +90 degrees. For example, the initial offsets 120, 60, 60 and 100
  			   // give 10 V, 0 degrees, 7 V and 60 degrees.
  			   owner.Umax = 4+owner.Xcur[0][2]/20; owner.alphu0 = -90.0+1.5*owner.Xcur[1][2];
  			   owner.Vmax = 4+owner.Xcur[2][2]/20; owner.alphv0 = -90.0+1.5*owner.Xcur[3][2];
  		 	   owner.repaint();
		   }
       
        private final somme_fp2 owner;
	    MMHandler(somme_fp2 applet) {
       		owner = applet;
   		}
    }

	void add_comp(Component component, Color color, int x, int y, int w, int h) { 
  		component.setBounds(x, y, w, h); 
  		component.setFont(fSS);   component.setBackground(color);
  		add(component);
	}
	
	public boolean select_X(int x,int y,int w,int h) {
  		return new Rectangle(x,y,w,h).contains(sX,sY);
	}

	/**
	 * The knob is drawn on top of the track. With rempl 0 the coloured line starts at the left
	 * end, and otherwise it starts at the centre. Ticks mark the start, middle and end.
	 */
	public void curseur1(Graphics h,int xx,int yy,int lx,int ly,int curs,Color col,Color col2,int rempl)  {
        int[] curX = new int[5];  int[] curY = new int[5];
		h.setColor(Color.lightGray);
		traitEpais(xx+2,yy+2,xx+lx,yy+2);
  		h.setColor(col2);  h.fillRect(xx+2,yy,curs,ly);
		h.setColor(col);
		if (rempl==0) traitEpais(xx+2,yy+4,xx+curs,yy+4);
		else traitEpais(xx+lx/2,yy+4,xx+curs,yy+4);
  		h.setColor(Color.darkGray); h.drawRoundRect(xx,yy,lx,ly,2,2);
  		int xx0 = xx+curs; 
  		// The knob is a pentagon 10 pixels wide, pointing down to yy+10.
  		curX[0] = xx0-5; curX[1] = xx0+5; curX[2] = xx0+5; curX[3] = xx0; curX[4] = xx0-5;
        curY[0] = yy-3;  curY[1] = yy-3;  curY[2] = yy+7; curY[3] = yy+10; curY[4] = yy+7;
        h.setColor(Color.gray); h.drawLine(xx,yy+ly+2,xx,yy+ly+6);
        h.drawLine(xx+lx/2,yy+ly+2,xx+lx/2,yy+ly+6); h.drawLine(xx+lx,yy+ly+2,xx+lx,yy+ly+6);
        h.fillPolygon(curX,curY,5); h.setColor(Color.darkGray); h.drawPolygon(curX,curY,5);
        h.drawImage(curseur,xx+curs-7,yy-3,this);
    }

	public void traitEpais(int i,int j,int k,int l) {
  		h.drawLine(i,j,k,l);
  		// The line is doubled sideways across its main direction so it appears 2 pixels thick.
  		if (Math.abs(k-i)>Math.abs(l-j)) h.drawLine(i,j+1,k,l+1);
  		else h.drawLine(i+1,j,k+1,l);
  	}

	/**
	 * Polar coordinates (mod in volts, arg in degrees) are converted to a screen endpoint at 7
	 * pixels per volt, with y inverted. A zero modulus draws nothing.
	 */
	public void vect_tourn(int i,int j,double mod,double arg) {
  		if (mod!=0) {
  		int k = i+(int)(mod*7.0*Math.cos(arg*Math.PI/180));
	    int l = j-(int)(mod*7.0*Math.sin(arg*Math.PI/180));
   	    vecteur(i,j,k,l,true);
  		}
  	}
  
  	public void vecteur(int i,int j,int k,int l,boolean Epais) {
  		// Nothing is drawn when either end coordinate k or l is 0.
  		if (k!=0 && l!=0) {
		   	double ouverture = 0.3;
		  	double longueur = 10;
		  	double direction;
		    if (Epais) traitEpais(i,j,k,l); else h.drawLine(i,j,k,l);
		  	// j-l inverts the screen y axis, so direction is a standard mathematical angle.
		  	direction = Math.atan2(j-l,k-i);
		  	// Short vectors, under 8 pixels on both axes, keep the shaft but get no arrowhead.
		  	if (Math.abs(k-i)<8 && Math.abs(l-j)<8) return;
		  	// The two head strokes are 10 pixels long, set at plus and minus 0.3 radians about the
		  	// shaft. Adding 0.5 rounds to the nearest pixel.
		  	i = (int)(k-(longueur*Math.cos(direction+ouverture)) + 0.5);
		  	j = (int)(l+(longueur*Math.sin(direction+ouverture)) + 0.5);
		    if (Epais) traitEpais(i,j,k,l); else h.drawLine(i,j,k,l);
		  	i = (int)(k-(longueur*Math.cos(direction-ouverture)) + 0.5);
		  	j = (int)(l+(longueur*Math.sin(direction-ouverture)) + 0.5);
		    if (Epais) traitEpais(i,j,k,l); else h.drawLine(i,j,k,l);
		}
	}
	
	void pointillH(int xi,int yi,int xf,int dp,Color col) {
		int k = xi;
		h.setColor(col);
		// This draws dashes of length dp separated by gaps of dp, and always draws at least one.
		// For example, xi=0, dp=5, xf=30 gives dashes at 0-5, 10-15 and 20-25.
		do {
			 h.drawLine(k,yi,k+dp,yi);
 			 k = k+2*dp;
		}
		while (xf-k>dp);
		if (xf-k>dp) h.drawLine(k,yi,xf,yi);
	}
	
	void pointillV(int xi,int yi,int yf,int dp,Color col) {
		int k = yi;
		h.setColor(col);
		// This draws dashes of length dp separated by gaps of dp, vertically, and always draws at
		// least one.
		do {
			 h.drawLine(xi,k,xi,k+dp);
 			 k = k+2*dp;
		}
		while (yf-k>dp); 
		if (yf-k>dp) h.drawLine(xi,k,xi,yf);
	}	

	String arrondi(double d,int p) {
	    // The absolute value is scaled to an integer with p implied decimals. For example, 12.345
	    // with p=1 becomes 123, which becomes "12,3".
	    int d01 =  Math.abs((int)Math.round(d*Math.pow(10,p)));
		String s1 = ""+d01;
		int d1 = s1.length();
		// Leading zeros ensure at least p digits. For example, 0.05 with p=2 gives "05" and then
		// "0,05".
		while (d1<p) { s1 = "0"+s1; d1 = s1.length(); }
		String s = s1.substring(0,d1-p);
		// With no integer digits left, a "0" is put before the comma. For example, 0.04 with p=1
		// gives "0,0".
		if (d1-p==0) { s = "0"; }
		String s2 = s1.substring(d1-p,d1);
		if (d>=0) { s = s+","+s2; }
  		if (d<0) { s = "-"+s+","+s2; }
   		return s;
	}

//variables diverses
	int width = 700;
    int height = 365;
    int sX, sY;
    /**
     * Xc is the centre of the vector diagram and X0 the time origin. Both diagrams share the
     * horizontal axis Y0.
     */
    int Xc = 145, X0 = 305, Y0 = 160, Xt = 700;
    /**
     * periode is one full period in pixels. indexmax is the current time in pixels from X0.
     */
    int indexmax = 1, periode = 180;
    int X1 = 15, X2 = 150, X3 = 380;
    int Y1 = 95, Y2 = 165, Y3 = 275, Y4 = 350;
	int val, XX, YY, I0;
	double imped, arg;
	/**
	 * Xo and Yo anchor the slider row. A choix of 10 means no slider is selected.
	 */
	int Xo = 20; int Yo = 330; int choix = 10;
	/**
	 * Each row holds the track x, the track y and the knob offset from 0 to 120.
	 */
	int[][] Xcur = {{Xo,Yo,120},{Xo+135,Yo,60},{Xo+270,Yo,60},{Xo+405,Yo,100}};
  	Font font;
	/**
	 * Amplitudes are in volts and phases in degrees. alphu and alphv are the phases at the current
	 * time.
	 */
	double Umax = 10, Vmax = 7, alphu0 = 0, alphv0 = 60, alphw0;
	double alphu = 0, alphv = 0, Wmax, alphw,Wmaxaf,alphw0af;
	double fmax = 800, R, L, C, f, om = 2513.0;
    Graphics g, h;
	Font fSS;   
	Button animat;	
	Button nb_traces;
	boolean anim = false, nb_trac = false;
	Image ima; Image curseur;
	Color BG = new Color(241,237,230);
	Color bleu = new Color(10,73,136);
	Color vert = new Color(0,150,68);
	Color vert2 = new Color(127,240,127);
	Color violet = new Color(128,0,128);
	Color violet2 = new Color(232,157,204);
	Color fdColor = new Color(241,237,230);
	Color xColor = new Color(48,68,144);
	
	/**
	 * These give the line and fill colours for each slider, in the same order as Xcur.
	 */
	Color[] Xcr = {vert,vert,violet,violet};
	Color [] Xcr2 = {vert2,vert2,violet2,violet2};
 
    /**
     * Being volatile, the null written by stop is seen by the loop in run.
     */
    volatile Thread thr = null;
}
