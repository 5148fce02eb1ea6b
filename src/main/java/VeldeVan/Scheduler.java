package VeldeVan;

import java.util.Enumeration;
import java.util.Vector;

//Classe que representa o Escalonador de Operações de Transações

public abstract class Scheduler {
	
	protected Grafo g; //utilizado para teste de serializabilidade (TSGT)

	protected Vector originalschedule = new Vector(); 
	protected Vector serializableschedule = new Vector();
	
	//Metodo que deve ser implementado por todos os protocolos
	public abstract boolean scheduleOperation(Operation p); 

	/**
	 * Writes each operation as type, item, then transaction in parentheses. The caret moves to the
	 * end so the area scrolls to the newest line. Does nothing when there is no text area.
	 */
	public void scheduleOperationForGui(Operation p){

		if (Simulation.jta_OperacoesRealizadas != null){
			Simulation.jta_OperacoesRealizadas.append(p.getTipo() + p.getIdItem() + "(" + p.getIdTransaction() + ")\n");
			Simulation.jta_OperacoesRealizadas.setCaretPosition(Simulation.jta_OperacoesRealizadas.getText().length());
		}
	}

	/**
	 * Only server transactions already in Simulation.servertransactions get nodes, so that list
	 * must be filled before a scheduler is built.
	 */
	public Scheduler(){
		g = new Grafo();
		
		//coloca os nós para cada transação para o grafo de Seriabilidade (TSGT)
		Enumeration e = Simulation.servertransactions.elements();

		while (e.hasMoreElements()) {
			Transaction stran = (Transaction)e.nextElement();
			int id = stran.getId();
			g.insereNo(id);
		}
	}

	public Enumeration getOriginalSchedule(){
		return originalschedule.elements();
	}

	/**
	 * Enumerates a copy, so a caller may remove what it finds without skipping the next element.
	 */
	public Enumeration getSerializableSchedule(){
		return ((Vector) serializableschedule.clone()).elements();
	}

}
