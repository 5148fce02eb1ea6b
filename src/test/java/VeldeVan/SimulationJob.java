package VeldeVan;

import static org.junit.Assert.assertTrue;

import com.jrefinery.chart.ChartPanel;
import com.jrefinery.data.CategoryDataset;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTextArea;

/** Runs one simulation from the Preparar Ambiente form to its final report, as a user does. */
class SimulationJob {

	/** Runs with 3 items, 3 server transactions (2 at once) and 2 mobile ones, 2 operations each. */
	static String runAndCheck(String protocol, String algorithmLine) throws Exception {
		GuiSim gui = new GuiSim();
		gui.show();
		Swing.press(Swing.button(Swing.prepare(protocol, "3", "2", "2", "2", "3", "2"), "Iniciar"));

		JDialog dialog = Swing.waitDialog("Simulação Concluida", 240);
		String report = Swing.find(dialog, JTextArea.class).get(0).getText();
		Swing.closeOptionPane(dialog);

		assertTrue(report, report.contains(algorithmLine));
		assertTrue(report, report.contains("No. de Objetos do BD: 3\n"));
		assertTrue(report, report.contains("No. de Transacoes de Servidor: 3\n"));
		assertTrue(report, report.contains("No. de Transacoes Moveis (Clientes): 2\n"));
		assertTrue(report, report.contains("No. de Operacoes de Transacoes de Servidor: 2\n"));
		assertTrue(report, report.contains("No. de Operacoes de Transacoes Moveis (Clientes): 2\n"));
		assertTrue(report, report.matches("(?s).*\nTotal de Aborts: \\d+\\.0\n.*"));

		// Ids come from one counter: the servers 0 to 2, then the mobile ones 3 and 4.
		String concluded = GuiSim.jta_TC.getText();
		for (int id = 0; id < 3; id++)
			assertTrue(concluded, concluded.contains("TLocal:" + id + "\n"));
		for (int id = 3; id < 5; id++)
			assertTrue(concluded, concluded.contains("TMovel:" + id + "\n"));
		assertTrue(GuiSim.jta_OR.getText().contains("c-1(0)\n"));

		Swing.waitUntil("the final title", 15, () -> gui.getTitle().startsWith("Simulação Terminada. Protocolo Usado : " + protocol));
		Swing.waitUntil("the chart of completed mobile transactions at 2", 5, () -> completedMobile(gui) == 2);
		return report;
	}

	/** The Concluidas bar over Transações Cliente in the first chart. */
	static int completedMobile(GuiSim gui) {
		List<ChartPanel> charts = Swing.find(gui, ChartPanel.class);
		CategoryDataset done = (CategoryDataset) charts.get(0).getChart().getPlot().getDataset();
		return done.getValue(1, "Transações Cliente").intValue();
	}
}
