package VeldeVan.TGST;

import static org.junit.Assert.assertTrue;

import VeldeVan.Operation;
import VeldeVan.SchedulerRules;
import VeldeVan.Simulation;

import org.junit.Test;

public class TSchedulerTest {

	/** Servers 0 and 1 and mobile 2, built as InterSimulationTGST builds them, with no threads. */
	@Test
	public void operationClosingACycleAbortsAndACommittedTransactionLeavesTheGraph() throws Exception {
		SchedulerRules.startSimulation();
		Simulation.genarateTTransactions(2, 1, 1, 1);
		Simulation.genarateTScheduler();

		SchedulerRules.assertCycleAbortsTransaction0(Simulation.scheduler);
		assertTrue(Simulation.scheduler.scheduleOperation(new Operation(1, "c", -1)));
		SchedulerRules.assertTransaction0RestartsClean(Simulation.scheduler);

		// A committed mobile transaction has no operation left, so its thread just ends.
		TClientTransaction mobile = (TClientTransaction) Simulation.clienttransactions.elementAt(0);
		mobile.commit();
		mobile.run();
	}
}
