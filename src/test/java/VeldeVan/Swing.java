package VeldeVan;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Finds and drives the program's windows the way a user reaches them. */
class Swing {

	static <T> List<T> find(Component root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root))
			found.add(type.cast(root));
		if (root instanceof Container)
			for (Component c : ((Container) root).getComponents())
				found.addAll(find(c, type));
		return found;
	}

	static <T extends Frame> T frame(Class<T> type) {
		for (Frame f : Frame.getFrames())
			if (type.isInstance(f) && f.isShowing())
				return type.cast(f);
		return null;
	}

	static JButton button(Container root, String text) {
		for (JButton b : find(root, JButton.class))
			if (text.equals(b.getText()))
				return b;
		throw new AssertionError("no button " + text);
	}

	/** The text field that follows its label in the Preparar Ambiente form. */
	static JTextField field(Ambient ambient, String label) {
		for (JLabel l : find(ambient, JLabel.class)) {
			if (label.equals(l.getText())) {
				Container form = l.getParent();
				for (int i = 0; i < form.getComponentCount(); i++)
					if (form.getComponent(i) == l)
						return (JTextField) form.getComponent(i + 1);
			}
		}
		throw new AssertionError("no field " + label);
	}

	static final String[] LABELS = { "Número de Transações do Servidor", "Número de Transações  Moveis",
			"Número de Operações de Transações de Servidor", "Número de Operações de Transações Móveis",
			"Número de Itens do Banco de Dados", "Número de Transações  Servidoras Simultâneas" };

	/** Menu > Preparar Ambiente, fills the six fields in form order, picks the protocol. */
	static Ambient prepare(String protocol, String... values) {
		GuiSim.jMenuItem1.doClick();
		Ambient ambient = frame(Ambient.class);
		for (int i = 0; i < LABELS.length; i++)
			field(ambient, LABELS[i]).setText(values[i]);
		find(ambient, JComboBox.class).get(0).setSelectedItem(protocol);
		return ambient;
	}

	/** Presses the button as the event thread would, so a modal dialog does not block the test. */
	static void press(JButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	static JDialog waitDialog(String title, long seconds) throws InterruptedException {
		for (long end = System.currentTimeMillis() + seconds * 1000; System.currentTimeMillis() < end; Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && title.equals(((Dialog) w).getTitle()))
					return (JDialog) w;
		throw new AssertionError("no dialog " + title);
	}

	/** Reads an option pane's message and closes it as OK would. */
	static Object closeOptionPane(JDialog dialog) throws Exception {
		JOptionPane pane = find(dialog, JOptionPane.class).get(0);
		SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
		return pane.getMessage();
	}

	static void waitUntil(String what, long seconds, java.util.function.BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + seconds * 1000; !done.getAsBoolean(); Thread.sleep(100))
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
	}
}
