package VeldeVan.TGST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import VeldeVan.Operation;
import VeldeVan.Simulation;

import java.util.Enumeration;

import org.junit.Test;

public class TSchedulerTest {

	/** Servers 0 and 1 and mobile 2, built as InterSimulationTGST builds them, with no threads. */
	@Test
	public void operationClosingACycleAbortsAndACommittedTransactionLeavesTheGraph() {
		Simulation.ntranserver = 2;
		Simulation.ntranclient = 1;
		Simulation.genarateDatabase(3);
		Simulation.nstranserver = 2;
		Simulation.stranserverindex = 2;
		Simulation.genarateTTransactions(2, 1, 1, 1);
		Simulation.genarateTScheduler();
		TScheduler s = (TScheduler) Simulation.scheduler;

		assertTrue(s.scheduleOperation(new Operation(0, "w", 0)));
		assertTrue(s.scheduleOperation(new Operation(1, "w", 0))); // 0 -> 1
		assertTrue(s.scheduleOperation(new Operation(1, "w", 1)));
		assertFalse(s.scheduleOperation(new Operation(0, "w", 1))); // 1 -> 0 closes the cycle

		assertEquals(1, Simulation.naborts[0]);
		Operation last = null;
		for (Enumeration e = s.getOriginalSchedule(); e.hasMoreElements();)
			last = (Operation) e.nextElement();
		assertEquals("a", last.getTipo());
		assertEquals(0, last.getIdTransaction());
		for (Enumeration e = s.getSerializableSchedule(); e.hasMoreElements();)
			assertTrue(((Operation) e.nextElement()).getIdTransaction() != 0);

		// 0 restarts with no edges; once 1 commits, its old conflicts with 0 close no cycle.
		assertTrue(s.scheduleOperation(new Operation(1, "c", -1)));
		assertTrue(s.scheduleOperation(new Operation(0, "w", 0)));
		assertTrue(s.scheduleOperation(new Operation(0, "w", 1)));
		assertEquals(1, Simulation.naborts[0]);
	}
}
