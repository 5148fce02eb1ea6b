package VeldeVan;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Grafo de conflitos (serializabilidade) entre transacoes: um no por transacao e uma aresta
 * dirigida de cada transacao para a que conflita depois dela. Os escalonadores o chamam de mais
 * de uma thread, por isso todos os metodos sao sincronizados.
 */
public class Grafo {

	//Para cada no, o conjunto (Vector de Integer) dos nos para onde saem arestas
	private Hashtable arestas = new Hashtable();

	//Insere a transacao id como um no sem arestas
	public synchronized void insereNo(int id){
		Integer no = new Integer(id);
		if (!arestas.containsKey(no))
			arestas.put(no, new Vector());
	}

	//Insere uma aresta de "de" para "para"; ignorada se uma das pontas nao for um no
	public synchronized void insereAresta(int de, int para){
		Vector saida = (Vector) arestas.get(new Integer(de));
		Integer destino = new Integer(para);
		if (saida != null && arestas.containsKey(destino) && !saida.contains(destino))
			saida.addElement(destino);
	}

	//Remove o no e todas as arestas que entram ou saem dele
	public synchronized void excluirNo(int id){
		Integer no = new Integer(id);
		arestas.remove(no);
		Enumeration e = arestas.elements();
		while (e.hasMoreElements())
			((Vector) e.nextElement()).removeElement(no);
	}

	//Verdadeiro quando as arestas entre os nos presentes fecham um ciclo dirigido
	public synchronized boolean existeCiclo(){
		Hashtable estado = new Hashtable(); //1 = no caminho atual, 2 = ja visitado
		Enumeration e = arestas.keys();
		while (e.hasMoreElements()){
			if (visita(e.nextElement(), estado))
				return true;
		}
		return false;
	}

	//Busca em profundidade; verdadeiro ao voltar a um no que ainda esta no caminho
	private boolean visita(Object no, Hashtable estado){
		Integer marca = (Integer) estado.get(no);
		if (marca != null)
			return marca.intValue() == 1;
		estado.put(no, new Integer(1));
		Enumeration e = ((Vector) arestas.get(no)).elements();
		while (e.hasMoreElements()){
			if (visita(e.nextElement(), estado))
				return true;
		}
		estado.put(no, new Integer(2));
		return false;
	}
}
