/*
 * Lets the user enter the simulation parameters and pick a protocol in a dialog owned by the main
 * GuiSim window, then builds and starts the matching InterSimulation subclass. Pressing Iniciar
 * disables the button, stores the chosen protocol name in the static RefreshThread.Protocolo,
 * parses the six text fields into the simulation's setters and calls IniciaSimulacao. Input that
 * is not an integer surfaces as a NumberFormatException, which the button handler catches: it
 * shows an error and enables the button again. Otherwise the dialog hides, and the same instance
 * stays available for the menu to show again.
 */
package VeldeVan;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class Ambient extends JFrame {
    /**
     * Owning main window, passed to each simulation through setGui.
     */
    private GuiSim mainframe;	
    private JLabel jLabel4;
    private JButton jButton2;
    private JTextField jtf_nts;
    private JTextField jtf_ntm;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel2;
    private JButton jButton1;
    private JTextField jtf_nots;
    private JTextField jtf_notm;
    private JTextField jtf_nibd;
    private JLabel jLabel7;
    private JTextField jtf_ntss;
    private JPanel jPanel1;
    private JLabel jLabel6;
    private JComboBox jcb_protocolos;
    private JLabel jLabel5;

    public Ambient(GuiSim mainFrame) {
        this.mainframe = mainFrame;
        initComponents();
    }
    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jtf_nts = new JTextField();
        jLabel2 = new JLabel();
        jtf_ntm = new JTextField();
        jLabel3 = new JLabel();
        jtf_nots = new JTextField();
        jLabel4 = new JLabel();
        jtf_notm = new JTextField();
        jLabel5 = new JLabel();
        jtf_nibd = new JTextField();
        jLabel6 = new JLabel();
        jtf_ntss = new JTextField();
        jLabel7 = new JLabel();
        jcb_protocolos = new JComboBox();
        jButton1 = new JButton();
        jButton2 = new JButton();

        setTitle("Preparar Ambiente");
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });
        // Eight rows of two cells: seven label/input pairs, then the Iniciar and Cancelar buttons.
        // Cells fill left to right in the order of the add calls below, so reordering the adds
        // moves widgets between rows.
        jPanel1.setLayout(new GridLayout(8, 2, 4, 4));
        jPanel1.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
        jLabel1.setText("Número de Transações do Servidor");
        jPanel1.add(jLabel1);
        jPanel1.add(jtf_nts);
        jLabel2.setText("Número de Transações  Moveis");
        jPanel1.add(jLabel2);
        jPanel1.add(jtf_ntm);
        jLabel3.setText("Número de Operações de Transações de Servidor");
        jPanel1.add(jLabel3);
        jPanel1.add(jtf_nots);
        jLabel4.setText("Número de Operações de Transações Móveis");
        jPanel1.add(jLabel4);
        jPanel1.add(jtf_notm);
        jLabel5.setText("Número de Itens do Banco de Dados");
        jPanel1.add(jLabel5);
        jPanel1.add(jtf_nibd);
        jLabel6.setText("Número de Transações  Servidoras Simultâneas");
        jPanel1.add(jLabel6);
        jPanel1.add(jtf_ntss);
        jLabel7.setText("Protocolo");
        jPanel1.add(jLabel7);
        // The trailing space in "F-MATRIX " is part of the value. jButton1ActionPerformed compares
        // the selected item against that exact string, so both must change together.
        jcb_protocolos.setModel(new DefaultComboBoxModel(new String[]{"F-MATRIX ", "TGST"}));
        jPanel1.add(jcb_protocolos);
        jButton1.setText("Iniciar");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1);
        jButton2.setText("Cancelar");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton2);
        getContentPane().add(jPanel1, BorderLayout.CENTER);
        // Sizes the frame to the grid's preferred size. The frame is not shown here but by
        // GuiSim's menu handler.
        pack();
    }
    private void jButton2ActionPerformed(ActionEvent evt) {
        // Hiding rather than disposing keeps the entered values for the next time the dialog is
        // shown.
        hide();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        // Disabled first so a second click cannot start another simulation while this one is being
        // set up. The error paths below enable it again.
        jButton1.setEnabled(false);
        try {
            // If the selection matches neither known string, both branches are skipped and the
            // dialog simply hides.
            String protocolo = (String) jcb_protocolos.getSelectedItem();
            if (protocolo.equals("TGST")){
                RefreshThread.Protocolo = "TGST";
                tgst();
            } else if (protocolo.equals("F-MATRIX ")) {
                RefreshThread.Protocolo = "F-MATRIX ";
                fmatrix();
            }
        }catch(NumberFormatException nfe){
            JOptionPane.showMessageDialog(this,"Somete valores Inteiros podem ser inseridos nas TextAreas", "Erro Fatal",JOptionPane.ERROR_MESSAGE);
            jButton1.setEnabled(true);
            return;
        }
        // Also reached when fmatrix or tgst caught a start-up exception and returned normally, so
        // that error dialog is followed by the window hiding.
        hide();
    }


    /**
     * Window-close handler; hides the frame the same way Cancelar does.
     */
    final void exitForm(final WindowEvent evt) {

        hide();

    }

    /**
     * Builds an F-MATRIX simulation. jtf_nibd sets the database size, jtf_notm and jtf_nots set
     * the operations per client and per server transaction, jtf_nts and jtf_ntm set the server and
     * client transaction counts, and jtf_ntss sets the server pool.
     */
    private void fmatrix(){
        InterSimulation sim = new InterSimulationFMATRIX();
        // Fields are parsed in this order, so the first bad field in the sequence raises the
        // exception and no later setter runs.
        sim.setDbsize(Integer.parseInt(jtf_nibd.getText()));
        sim.setNopclienttransaction(Integer.parseInt(jtf_notm.getText()));
        sim.setNopservertransaction(Integer.parseInt(jtf_nots.getText()));
        sim.setNtranserver(Integer.parseInt(jtf_nts.getText()));
        sim.setNtranclient(Integer.parseInt(jtf_ntm.getText()));
        sim.setServerpool(Integer.parseInt(jtf_ntss.getText()));
        sim.setGui(mainframe);
        try {
            sim.IniciaSimulacao();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this,e.getMessage(), "Erro Fatal",JOptionPane.ERROR_MESSAGE);
            jButton1.setEnabled(true);
            return;
        }

    }

    /**
     * Builds a TGST simulation from the same fields. Parse errors propagate to the caller, and an
     * exception from IniciaSimulacao is shown in a dialog, and the start button is enabled again.
     */
    private void tgst(){
        // Same field-to-setter mapping as fmatrix; only the concrete simulation class differs.
        InterSimulation sim = new InterSimulationTGST();
        sim.setDbsize(Integer.parseInt(jtf_nibd.getText()));
        sim.setNopclienttransaction(Integer.parseInt(jtf_notm.getText()));
        sim.setNopservertransaction(Integer.parseInt(jtf_nots.getText()));
        sim.setNtranserver(Integer.parseInt(jtf_nts.getText()));
        sim.setNtranclient(Integer.parseInt(jtf_ntm.getText()));
        sim.setServerpool(Integer.parseInt(jtf_ntss.getText()));
        sim.setGui(mainframe);
        try {
            sim.IniciaSimulacao();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this,e.getMessage(), "Erro Fatal",JOptionPane.ERROR_MESSAGE);
            jButton1.setEnabled(true);
            return;
        }

    }

}
