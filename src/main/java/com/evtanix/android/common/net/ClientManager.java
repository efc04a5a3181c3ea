package com.evtanix.android.common.net;

import com.evtanix.android.pushservice.Client;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Clients started on the push connection, one per app id.
 */
public class ClientManager {

	private final List<Client> clients = new CopyOnWriteArrayList<Client>();

	/** Adds the client, replacing one with the same app id. */
	public synchronized void addClient(Client client) {
		for (Client c : clients) {
			if (c.getAppId() != null && c.getAppId().equals(client.getAppId())) {
				clients.remove(c);
			}
		}
		clients.add(client);
	}

	public List<Client> getClients() {
		return clients;
	}
}
