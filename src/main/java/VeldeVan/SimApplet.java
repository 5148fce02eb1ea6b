/*
 * Applet page that shows the lines of the resource resumo.txt in a wrapping, scrolled text area.
 * Below the text is a button that opens a new GuiSim window on each press.
 */
package VeldeVan;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class SimApplet extends JApplet{
   
   public void init()
   {
      try
      {
         JTextArea jta_resumo = new JTextArea(15, 15);
         // getResourceAsStream resolves the name relative to this class's package; any failure
         // while reading is caught below, which prints the trace and leaves the page without the
         // text area and the button.
         DataInputStream f = new DataInputStream(this.getClass().getResourceAsStream("resumo.txt"));
    	 
         String sf = f.readLine();

         while (sf != null ){
            jta_resumo.append(sf + "\n");
            sf = f.readLine();
         }
         f.close();

         JScrollPane jsp = new JScrollPane( jta_resumo );
         jta_resumo.setLineWrap(true);     

         getContentPane().add(jsp, BorderLayout.CENTER);

         JButton btn = new JButton("Executar Aplicativo");
     
         // Code for Button Listener
         btn.addActionListener (
            new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
                 GuiSim mainFrame = new GuiSim();
                 mainFrame.show();
               }
            }
         );
         
         getContentPane().add(btn, BorderLayout.SOUTH);
      }
      
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }      
}
