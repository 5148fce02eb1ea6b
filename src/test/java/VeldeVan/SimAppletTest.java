/*
 * Checks that init puts the resumo.txt resource, read as ISO-8859-1, in the applet's first text
 * area, and that Executar Aplicativo shows the main window.
 */
package VeldeVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.swing.JTextArea;

import org.junit.Test;

public class SimAppletTest {

	@Test
	public void initShowsTheSummaryAndAButtonThatOpensTheSimulator() throws Exception {
		SimApplet applet = new SimApplet();
		applet.init();

		ByteArrayOutputStream summary = new ByteArrayOutputStream();
		// Resolved beside SimApplet's class, in package VeldeVan.
		try (InputStream in = SimApplet.class.getResourceAsStream("resumo.txt")) {
			in.transferTo(summary);
		}
		assertEquals(summary.toString("ISO-8859-1"), Swing.find(applet, JTextArea.class).get(0).getText());

		Swing.button(applet, "Executar Aplicativo").doClick();
		assertNotNull(Swing.frame(GuiSim.class));
	}
}
