package VeldeVan;

/**
 * Modela um Canal de comunicacao sem fio. por este canal são postados os
 * itens e  controle de validacao.
 * @uml.dependency   supplier="VeldeVan.BroadcastServer"
 * @uml.dependency   supplier="VeldeVan.ClientConcurrencySimulator"
 */
public class WirelessChannel {

    /**
     * Item postado no canal.
     */
    public static Object item;
}
