package VeldeVan;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FMatrixSimulationTest {

	@Test
	public void fmatrixRunsToTheFinalReport() throws Exception {
		String report = SimulationJob.runAndCheck("F-MATRIX ", "Algoritmo APROX (F-MATRIX)");
		// The response time is one number, not two glued together.
		assertTrue(report, report.matches("(?s).*Tempo de Resposta M.dio \\(Em Unidades de Tempo\n\n-?\\d+\\.\\d+\n.*"));
	}
}
