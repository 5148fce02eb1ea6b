/*
 * Drives a TGST simulation from the form to its report.
 */
package VeldeVan;

import org.junit.Test;

public class TgstSimulationTest {

	@Test
	public void tgstRunsToTheFinalReport() throws Exception {
		SimulationJob.runAndCheck("TGST", "Algoritmo TSGT");
	}
}
