/*
 * Loads the stored record on the first call that needs it and caches it for later calls; save
 * writes the cached record back through RStorage.
 */
package wte.storage;

import regent3000.application.RStorage;

public class StorageHandler {

	private StorageData storageData = null;

	private final RStorage storage;

	public StorageHandler(RStorage storage) {
		this.storage = storage;
	}

	public StorageData get() {
		this.load();
		return this.storageData;
	}

	/**
	 * Uses the cached record, so get or one of the getters must have run first to create it.
	 */
	public void save() {
		this.storage.save(this.storageData.pack());
	}

	public int getElementsPerPageCount() {
		this.load();
		return this.storageData.applicationSettings.elementsPerPageCount;
	}
	
	public int getMessagesPerPageCount() {
		this.load();
		return this.storageData.applicationSettings.messagesPerPageCount;
	}

	public int getMapSide() {
		this.load();
		return this.storageData.applicationSettings.mapSide;
	}

	/**
	 * Works only while nothing is cached; later calls return at once.
	 */
	private void load() {
		if (this.storageData != null)
			return;
		
		this.storageData = new StorageData();
		this.storageData.unpack(this.storage.load());
	}

}
