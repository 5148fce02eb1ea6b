package VeldeVan.FMatrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import VeldeVan.BroadcastServer;
import VeldeVan.Operation;
import VeldeVan.SchedulerRules;
import VeldeVan.Simulation;

import org.junit.Test;

public class FSchedulerTest {

	/** Servers 0 and 1 and mobile 2, built as InterSimulationFMATRIX builds them, with no threads. */
	@Test
	public void operationClosingACycleAbortsAndACommitRaisesTheMatrixOfItsReaders() throws Exception {
		SchedulerRules.startSimulation();
		Simulation.generateMatrix(3);
		Simulation.genarateFTransactions(2, 1, 1, 1);
		Simulation.genarateFScheduler();

		// No one has written item 2, so reading it links 1 to no other transaction.
		assertTrue(Simulation.scheduler.scheduleOperation(new Operation(1, "r", 2)));
		assertFalse(((FServerTransaction) Simulation.servertransactions.elementAt(1)).inLiveH(0));
		SchedulerRules.assertCycleAbortsTransaction0(Simulation.scheduler);

		// The mobile transaction read from 1; 1 commits in cycle 4 and leaves the graph.
		FClientTransaction mobile = (FClientTransaction) Simulation.clienttransactions.elementAt(0);
		mobile.addLiveH(1);
		BroadcastServer.bcycle = 4;
		assertTrue(Simulation.scheduler.scheduleOperation(new Operation(1, "c", -1)));
		Operation written = (Operation) ((FServerTransaction) Simulation.servertransactions.elementAt(1)).operations.elementAt(0);
		assertEquals(4, Simulation.matrix[written.getIdItem()][2]);
		assertEquals(4, Simulation.commitcycle[1]);

		SchedulerRules.assertTransaction0RestartsClean(Simulation.scheduler);
	}
}
