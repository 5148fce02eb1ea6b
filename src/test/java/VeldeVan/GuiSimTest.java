/*
 * Starts the program through main and checks its window: four charts, three empty text panes and
 * the Preparar Ambiente menu item.
 */
package VeldeVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jrefinery.chart.ChartPanel;

import javax.swing.JTextArea;

import org.junit.Test;

public class GuiSimTest {

	@Test
	public void mainWindowShowsChartsPanesAndReusesTheAmbientDialog() {
		GuiSim.main(new String[0]);
		GuiSim gui = Swing.frame(GuiSim.class);

		assertEquals(4, Swing.find(gui, ChartPanel.class).size());
		assertEquals(3, Swing.find(gui, JTextArea.class).size());
		for (JTextArea pane : Swing.find(gui, JTextArea.class))
			assertEquals("", pane.getText());
		assertEquals("Preparar Ambiente", GuiSim.jMenuItem1.getText());

		Ambient ambient = Swing.prepare("TGST", "3", "2", "2", "2", "3", "2");
		assertEquals("Preparar Ambiente", ambient.getTitle());
		Swing.button(ambient, "Cancelar").doClick();
		assertFalse(ambient.isShowing());

		// Reopening after Cancelar shows the same dialog, still holding the items value entered
		// earlier, so the form is hidden, not rebuilt.
		GuiSim.jMenuItem1.doClick();
		assertSame(ambient, Swing.frame(Ambient.class));
		assertTrue(ambient.isShowing());
		assertEquals("3", Swing.field(ambient, "Número de Itens do Banco de Dados").getText());
	}
}
