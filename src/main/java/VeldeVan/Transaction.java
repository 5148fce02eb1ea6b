package VeldeVan;

import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

/**
 * Transaction -  Modela uma Transacao. Uma Transacao e uma abstracao para
 *  conjuntos de leituras/esccritas em um Banco de Dados. Um banco de Dados e
 *  modelado por um Vetor de Itens.
 *  As transacoes leem e escrevem em Itens de bancos de dados, e podem
 *  concluida (Commit) ou abortada (Abort).
 * @uml.dependency   supplier="VeldeVan.Operation"
 * @uml.dependency   supplier="VeldeVan.BroadcastServer"
 * @uml.dependency   supplier="VeldeVan.Simulation"
 */
public class Transaction {

    public Vector operations;  //Operacoes.
    protected int nope;        //Numero de Operacoes.
    protected int id;        //Identificador unico.
    private static int prox_id = 0; //Contador.

    //Operacoes enviadas.
    protected int nopescheduled = 0;

    //Valor da transacao. Se verdadeiro, a transacao foi commitada.
    private boolean committed = false;
    protected int commitedCycle;

    protected int numAborts;

    Random rand;

    /**
     * Transaction nova com nop_ operacoes.
     * @parem nop_ int Numero de operacoes.
     */
    public Transaction(int nop_) {

        // Ids come from one static counter shared by every Transaction subclass, so server and
        // client transactions draw from the same sequence in order of creation.
        id = prox_id;
        prox_id = prox_id + 1;
        nope = nop_;
        operations = new Vector();

    }

    /**
     * Retorna valor do ID.
     * @return int Valor do ID.
     */
    public int getId() {
        return id;
    }

    /**
     * Aborta a transacao. O contador de operacoes agendadas e zerado e
     * os timestamps das operacoes sao limpos.
     */
    synchronized public void abort() {

        //Apaga todas as operacoes agendadas.
        nopescheduled = 0;
        // The loop reads elements 0 to nope-1, so operations must already hold at least nope
        // elements before abort is called.
        numAborts++;

        //Limpa o timestamp das operacoes.
        for (int i = 0; i < nope; i++) {

            Operation o = (Operation) operations.elementAt(i);
            o.clearTimestamp();

        }
    } //Fim do Metodo abort.

    /**
     * Retorna uma enumeracao para percorrer todas a operacoes.
     * @return Enumeration Conjunto de todas as operacoes da transacao.
     */
    public Enumeration getOperation() {

        // The enumeration runs over the live vector, not over a copy.
        return operations.elements();

    } //Fim do Metodo getOperation

    /**
     * Commita Transacao.
     */
    synchronized public void commit() {

        committed = true;
        // Records the broadcast cycle that is current when the commit happens.
        commitedCycle = BroadcastServer.bcycle;

        // A log line is written only when the text area exists and the transaction is a
        // ServerTransaction or a ClientTransaction. Any other kind commits without a log line.
        if (Simulation.jta_TransacoesConcluidas != null) {
            if (this instanceof ServerTransaction) {
                Simulation.jta_TransacoesConcluidas.append("TLocal:" +
						   String.valueOf(this.getId()) + "\n");
            }
            if (this instanceof ClientTransaction) {
                Simulation.jta_TransacoesConcluidas.append("TMovel:" +
						   String.valueOf(this.getId()) + "\n");
            }
        }
    }

    /**
     * Retorna verdadeiro se a transacao foi commitada.
     * @return boolean Valor da transacao.
     */
    public boolean getCommit() {
        return committed;
    }

    /**
     * Retorna numero de operacoes agendadas (aceitas) da transacao.
     * @return int Numero de operacoes agendadas.
     */
    public int getNopeScheduled() {
        return nopescheduled;
    }

    /**
     * Retorna o vetor de operacoes da trasansacao.
     * @return Vector Vetor de Operaccoes.
     */
    public Vector getVectorOperations() {
        // Returns the internal vector itself, so changes made by callers change this transaction.
        return operations;
    }

    public int getCommitCycle() {
        return commitedCycle;
    }

    public int getNumAborts() {
        return numAborts;
    }


};
