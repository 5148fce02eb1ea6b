/*
 * Main window of the simulator: a two-by-two grid holding two chart cells, one cell with two
 * smaller charts side by side, and one with three text areas. The text areas show finished
 * transactions, aborted transactions and executed operations. The text areas, menus and chart
 * panels are static, so InterSimulation reaches them through the class without a window reference.
 * Each addPanel method rebuilds a JFreeChart bar chart from plain counts and swaps it into its
 * panel, so callers refresh a chart by calling it again. The menu item opens the Ambient dialog,
 * which starts a simulation.
 */
package VeldeVan;

import com.jrefinery.chart.ChartFactory;
import com.jrefinery.chart.ChartPanel;
import com.jrefinery.chart.JFreeChart;
import com.jrefinery.chart.Plot;
import com.jrefinery.data.CategoryDataset;
import com.jrefinery.data.DefaultCategoryDataset;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/**
 * A classe <code>GuiSim</code> é principal classe de gerenciamento da Interface e Eventos da 
 * Simulação.
 */
public class GuiSim extends JFrame {

	/**
	 * The one parameter dialog, created in the constructor and shown again by the menu item rather
	 * than recreated.
	 */
	private static Ambient amb;
	/**
	 * Static so InterSimulation.IniciaSimulacao can hand the area to Simulation. It holds a value
	 * only after a GuiSim has been constructed.
	 */
	public static JTextArea jta_OR;
	public static JTextArea jta_TC;
    	public static JTextArea jta_TA;
    	public static JMenu jMenu1;
    	public static JMenuItem jMenuItem1;
    	public static JMenuBar jMenuBar1;
	
	private static JPanel Painel_TextArea;
	private static JPanel jPanel2em1;
	private JPanel Painel_Central;
	private static JPanel jPanel7;
	private static JPanel jPanel6;
	private static JPanel jPanel5;
    	private static JPanel jPanel4;
    	private JPanel jPanel3;
    	private JScrollPane jScrollPane7;
    	private JPanel jPanel2;
    	public static JScrollPane jScrollPane6;

	public static JPanel jPanel1;

    	private JScrollPane jScrollPane5;
    	private JPanel Panel_Sub;
    	private JMenu jMenu2;

	/**
	 * Retorna uma nova instancia da classe GuiSim
	 */
	public GuiSim() {
		
		// initComponents must run first, because the addPanel calls below write into jPanel4 to
		// jPanel7, which it creates.
		initComponents();
		// Replaces the size that pack() chose at the end of initComponents.
		setSize(800, 500);
		amb = new Ambient(this);
		// Seeds every chart with zeros, so all four chart areas show an empty chart before any
		// simulation runs.
		addPanel1(0,0,0,0);
		addPanel2(0,0,0,0);
		addPanel3(0,0);
		addPanel4(0,0);
	}

    	public void addPanel1(final int Total_Servodor, final int Total_Cliente, final int Atual_Servidor, final int Atual_Cliente) {
		
        	// Rows of categoryData are series and columns are categories. addPanel1(10, 5, 3, 2)
        	// gives Total bars of 10 server and 5 client transactions, and Concluidas bars of 3
        	// and 2.
        	final String[] seriesNames = {"Total", "Concluidas" };
        	final String[] categoryNames = {"Transações Servidor", "Transações Cliente" };
        	final Number[][] categoryData = new Integer[][]{ {new Integer(Total_Servodor), new Integer(Total_Cliente)}, {new Integer(Atual_Servidor), new Integer(Atual_Cliente)} };
        	final CategoryDataset categoryDataset = new DefaultCategoryDataset( seriesNames, categoryNames, categoryData );
        	// Both axis labels are null; the final true turns the legend on so the two series can
        	// be told apart.
        	final JFreeChart chart = ChartFactory.createVerticalBarChart3D( "Transações Concluidas", null, null, categoryDataset, true );
        	// Horizontal gradient from white at x=0 to light grey at x=500.
        	chart.setBackgroundPaint( new GradientPaint(0, 0, Color.white, 500, 0, Color.LIGHT_GRAY) );

        	final Plot p = chart.getPlot();
        	// 0.8 alpha draws the 3D bars slightly see-through.
        	p.setForegroundAlpha( 0.8f );
        	final ChartPanel panel = new ChartPanel( chart );

        	// The previous chart is removed before the new one is added, so repeated refreshes do
        	// not stack charts. revalidate then lays out the replacement.
        	if (jPanel4.getComponentCount() > 0)
            	jPanel4.removeAll();

        	jPanel4.add( panel );
        	jPanel4.revalidate();
		
	}

	public void addPanel2(final int Total_Servodor, final int Total_Cliente, final int Atual_Servidor, final int Atual_Cliente) {
		
        	// Same layout as addPanel1, but the second series counts aborted rather than completed
        	// transactions.
        	final String[] seriesNames = {"Total", "Abortadas" };
        	final String[] categoryNames = {"Transações Servidor", "Transações Cliente" };
        	final Number[][] categoryData = new Integer[][]{ {new Integer(Total_Servodor), new Integer(Total_Cliente)}, {new Integer(Atual_Servidor), new Integer(Atual_Cliente)} };
        	final CategoryDataset categoryDataset = new DefaultCategoryDataset( seriesNames, categoryNames, categoryData );
        	final JFreeChart chart = ChartFactory.createVerticalBarChart3D( "Transações Abortadas", null, null, categoryDataset, true );
        	chart.setBackgroundPaint( new GradientPaint(0, 0, Color.white, 500, 0, Color.LIGHT_GRAY) );

        	final Plot p = chart.getPlot();

        	p.setForegroundAlpha( 0.8f );
        	final ChartPanel panel = new ChartPanel( chart );

        	if (jPanel5.getComponentCount() > 0)
            		jPanel5.removeAll();
			jPanel5.add( panel );
			jPanel5.revalidate();
		
	}

	public void addPanel3(final int temp_resp_srv,final int temp_resp_cli) {
		
		// One series of response times in cycles, one bar each for server and client. The legend
		// is off since there is a single series.
		final String[] seriesNames = {"Ciclos" };
        	final String[] categoryNames = {"Servidor", "Cliente" };
        	final Number[][] categoryData = new Integer[][]{ {new Integer(temp_resp_srv), new Integer(temp_resp_cli)} };
        	final CategoryDataset categoryDataset = new DefaultCategoryDataset( seriesNames, categoryNames, categoryData );
        	final JFreeChart chart = ChartFactory.createVerticalBarChart3D( "Tempo de Resposta", null, "Ciclos", categoryDataset, false );
        	chart.setBackgroundPaint( new GradientPaint(0, 0, Color.white, 500, 0, Color.LIGHT_GRAY) );

        	final Plot p = chart.getPlot();
        	p.setForegroundAlpha( 0.8f );
        	final ChartPanel panel = new ChartPanel( chart );
        
        if (jPanel6.getComponentCount() > 0)
            jPanel6.removeAll();
        jPanel6.add( panel );
        jPanel6.revalidate();
		
	}

	public void addPanel4(final int total_srv , final int total_clientes) {
		
		// The single series has an empty name and the legend is off, so only the category labels
		// identify the bars.
		final String[] seriesNames = { "" };
        	final String[] categoryNames = {"Total Servidor", "Total Cliente" };
        	final Number[][] categoryData = new Integer[][]{ {new Integer(total_srv), new Integer(total_clientes)} };
        	final CategoryDataset categoryDataset = new DefaultCategoryDataset( seriesNames, categoryNames, categoryData );
        	final JFreeChart chart = ChartFactory.createVerticalBarChart3D( "Quantidade de Aborts", null, null, categoryDataset, false );
        	chart.setBackgroundPaint( new GradientPaint(0, 0, Color.white, 500, 0, Color.LIGHT_GRAY) );
        
	    	final Plot p = chart.getPlot();
	    	p.setForegroundAlpha( 0.8f );
	    	final ChartPanel panel = new ChartPanel( chart );

	    	if (jPanel7.getComponentCount() > 0)
	        	jPanel7.removeAll();
		jPanel7.add( panel );
		jPanel7.revalidate();
		
	}

    	private void initComponents() {
		
        	Panel_Sub = new JPanel();
		Painel_Central = new JPanel();
		jPanel4 = new JPanel();
		jPanel5 = new JPanel();
		jPanel2em1 = new JPanel();
		jPanel6 = new JPanel();
		jPanel7 = new JPanel();
		Painel_TextArea = new JPanel();
		jPanel1 = new JPanel();
		jScrollPane5 = new JScrollPane();
		jta_TC = new JTextArea();
		jPanel2 = new JPanel();
		jScrollPane6 = new JScrollPane();
		jta_TA = new JTextArea();
		jPanel3 = new JPanel();
		jScrollPane7 = new JScrollPane();
		jta_OR = new JTextArea();
		jMenuBar1 = new JMenuBar();
		jMenu1 = new JMenu();
		jMenuItem1 = new JMenuItem();
		jMenu2 = new JMenu();

		Panel_Sub.setLayout(new GridLayout(1, 2));

		setTitle("Simulation ");
		setName("MainFrame");
		addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent evt) {
               		 exitForm(evt);
		}
        	});

		// Filled in add order: jPanel4 top left, jPanel5 top right, jPanel2em1 bottom left,
		// Painel_TextArea bottom right.
		Painel_Central.setLayout(new GridLayout(2, 2));

		jPanel4.setLayout(new BorderLayout());
        	Painel_Central.add(jPanel4);

        	jPanel5.setLayout(new BorderLayout());
        	Painel_Central.add(jPanel5);

        	// GridLayout(1, 0) puts jPanel6 and jPanel7 in one row, with one column per child.
        	jPanel2em1.setLayout(new GridLayout(1, 0));

        	jPanel6.setLayout(new BorderLayout());

        	jPanel2em1.add(jPanel6);

        	jPanel7.setLayout(new BorderLayout());

        	jPanel2em1.add(jPanel7);
        	Painel_Central.add(jPanel2em1);

        	// One row of three bordered, scrolling text areas: completed transactions, aborted
        	// transactions and operations.
        	Painel_TextArea.setLayout(new GridLayout(1, 3));

        	Painel_TextArea.setBorder(new TitledBorder("Detalhes"));
        
        	jPanel1.setLayout(new BorderLayout());

        	jPanel1.setBorder(new TitledBorder(null, "Transações Concluidas", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 10)));
        	jScrollPane5.setAutoscrolls(true);
	        jta_TC.setLineWrap(true);
        	jta_TC.setRows(8);
        	jScrollPane5.setViewportView(jta_TC);

        	jPanel1.add(jScrollPane5, BorderLayout.CENTER);

	        Painel_TextArea.add(jPanel1);

        	jPanel2.setLayout(new BorderLayout());

        	jPanel2.setBorder(new TitledBorder(null, "Transações Abortadas", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 10)));
        	jScrollPane6.setAutoscrolls(true);
        	jta_TA.setLineWrap(true);
        	jta_TA.setRows(8);
        	jScrollPane6.setViewportView(jta_TA);

        	jPanel2.add(jScrollPane6, BorderLayout.CENTER);

        	Painel_TextArea.add(jPanel2);

        	jPanel3.setLayout(new BorderLayout());

        	jPanel3.setBorder(new TitledBorder(null, "Operações Realizadas ", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 10)));
        	jScrollPane7.setAutoscrolls(true);
        	jta_OR.setLineWrap(true);
        	jta_OR.setRows(8);
        	jScrollPane7.setViewportView(jta_OR);

        	jPanel3.add(jScrollPane7, BorderLayout.CENTER);

        	Painel_TextArea.add(jPanel3);

        	Painel_Central.add(Painel_TextArea);

        	getContentPane().add(Painel_Central, BorderLayout.CENTER);

        	jMenu1.setText("Menu");
        	jMenu1.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent evt) {
        	        jMenu1ActionPerformed(evt);
			}
        	});

        	jMenuItem1.setText("Preparar Ambiente");
        	jMenuItem1.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent evt) {
        	        jMenuItem1ActionPerformed(evt);
			}
        	});

        	jMenu1.add(jMenuItem1);

        	jMenuBar1.add(jMenu1);

        	jMenu2.setText("Sobre");
        	jMenuBar1.add(jMenu2);

        	setJMenuBar(jMenuBar1);

        	pack();
        	
	}

    	private void jMenu1ActionPerformed(ActionEvent evt) {
		
	}

    	/**
    	 * Shows the dialog only when it is hidden, so clicking while it is open does nothing, and
    	 * its fields keep earlier input.
    	 */
    	private void jMenuItem1ActionPerformed(ActionEvent evt) {
    		
		if(!amb.isVisible())
			amb.show();
		
	}

    	/**
    	 * Empty handler: closing the window does only what the frame's default close operation
    	 * does, since none is set here.
    	 */
    	final void exitForm (final WindowEvent evt) {
        	
    	}
	
    	public static void main(final String args[]) {
    		
        	// Entry point: constructing the window also builds the hidden Ambient dialog, then the
        	// window is shown.
        	new GuiSim().show();
        	
    	}
	
    	/**
    	 * Overload that puts protocol and cycle in the title: setTitle("TGST", "3") gives
    	 * "Simulation usando Protocolo : TGST Ciclo : 3".
    	 */
    	public void setTitle(final String protocolo, final String ciclo)
    	{
        super.setTitle("Simulation usando Protocolo : " +protocolo + " Ciclo : " + ciclo );
    	}
	
}
