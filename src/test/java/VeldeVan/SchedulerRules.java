package VeldeVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Enumeration;

/** The conflict-graph rules both schedulers share, for servers 0 and 1 of a fresh simulation. */
public class SchedulerRules {

	/** The start both protocols share, as InterSimulation runs it: 2 servers, 1 mobile, 3 items. */
	public static void startSimulation() throws Exception {
		InterSimulation sim = new InterSimulation() {};
		sim.setNtranserver(2);
		sim.setNtranclient(1);
		sim.setDbsize(3);
		sim.setServerpool(2);
		sim.IniciaSimulacao();
	}

	/**
	 * Write-write conflicts 0 -> 1 on items 0 and 1, then 1 -> 0 on item 1: the last write aborts
	 * 0, and both of 0's earlier writes leave the serializable schedule.
	 */
	public static void assertCycleAbortsTransaction0(Scheduler s) {
		assertTrue(s.scheduleOperation(new Operation(0, "w", 0)));
		assertTrue(s.scheduleOperation(new Operation(0, "w", 1)));
		assertTrue(s.scheduleOperation(new Operation(1, "w", 0)));
		assertTrue(s.scheduleOperation(new Operation(1, "w", 1)));
		assertFalse(s.scheduleOperation(new Operation(0, "w", 1)));

		assertEquals(1, Simulation.naborts[0]);
		Operation last = null;
		for (Enumeration e = s.getOriginalSchedule(); e.hasMoreElements();)
			last = (Operation) e.nextElement();
		assertEquals("a", last.getTipo());
		assertEquals(0, last.getIdTransaction());
		for (Enumeration e = s.getSerializableSchedule(); e.hasMoreElements();)
			assertTrue(((Operation) e.nextElement()).getIdTransaction() != 0);
	}

	/** After 1 has committed, 0 restarts with no edges and its writes close no cycle. */
	public static void assertTransaction0RestartsClean(Scheduler s) {
		assertTrue(s.scheduleOperation(new Operation(0, "w", 0)));
		assertTrue(s.scheduleOperation(new Operation(0, "w", 1)));
		assertEquals(1, Simulation.naborts[0]);
	}
}
