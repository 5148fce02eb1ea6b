/*
 * Checks three mistakes in the Preparar Ambiente form, each ending in an Erro Fatal dialog whose
 * message is compared. Methods run in name order, so b sees a null scheduler before c installs a
 * TScheduler.
 */
package VeldeVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import VeldeVan.TGST.TScheduler;

import javax.swing.JButton;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Mistakes in the Preparar Ambiente form: each shows its message and leaves Iniciar usable. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AmbientTest {

	/**
	 * Built once when the class loads, before any test opens the form through the main window's
	 * menu item.
	 */
	static final GuiSim gui = new GuiSim();

	/**
	 * Clicks Iniciar later on the event thread so its modal dialog does not block the test, closes
	 * that dialog as OK, and waits for Iniciar to be enabled again before returning the message.
	 */
	static Object pressIniciarAndReadError(Ambient ambient) throws Exception {
		JButton iniciar = Swing.button(ambient, "Iniciar");
		Swing.press(iniciar);
		Object message = Swing.closeOptionPane(Swing.waitDialog("Erro Fatal", 10));
		Swing.waitUntil("Iniciar enabled", 5, iniciar::isEnabled);
		return message;
	}

	@Test
	public void a_emptyFieldAsksForIntegers() throws Exception {
		Ambient ambient = Swing.prepare("TGST", "3", "2", "2", "2", "", "2");
		assertEquals("Somete valores Inteiros podem ser inseridos nas TextAreas", pressIniciarAndReadError(ambient));
		assertTrue(ambient.isShowing());
	}

	@Test
	public void b_fmatrixWithMoreItemsThanServerTransactionsStartsNothing() throws Exception {
		Ambient ambient = Swing.prepare("F-MATRIX ", "3", "2", "2", "2", "4", "2");
		assertEquals("O número de itens do banco de dados não pode ser maior que o número de transações no servidor",
				pressIniciarAndReadError(ambient));
		assertNull(Simulation.scheduler);
	}

	@Test
	public void c_tgstStartErrorLeavesAFormThatStartsOnceCorrected() throws Exception {
		Ambient ambient = Swing.prepare("TGST", "-1", "2", "2", "2", "3", "2");
		assertEquals("-1", pressIniciarAndReadError(ambient));

		ambient = Swing.prepare("TGST", "3", "2", "2", "2", "3", "2");
		// No error dialog is expected here, so a direct click is used.
		Swing.button(ambient, "Iniciar").doClick();
		assertFalse(ambient.isShowing());
		assertTrue(Simulation.scheduler instanceof TScheduler);
	}
}
