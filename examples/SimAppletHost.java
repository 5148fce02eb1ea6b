import VeldeVan.SimApplet;

import javax.swing.JFrame;

/**
 * Example host for SimApplet, standing in for an applet viewer (none runs on current JDKs): it
 * does the host's part only, creating the applet, calling init() and start(), and showing it in a
 * frame. Run against the built classes: mvn -q compile exec:exec@applet
 */
public class SimAppletHost {

	public static void main(String[] args) {
		SimApplet applet = new SimApplet();
		applet.init();
		applet.start();
		JFrame frame = new JFrame("SimApplet");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(applet);
		frame.setSize(600, 400);
		frame.setVisible(true);
	}
}
