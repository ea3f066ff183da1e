/*
 * Keeps the reached level as one byte in record 1 of a record store, opening and closing the store
 * on each read or write; a lazy singleton hands out one shared instance.
 */
package com.valroto.jiang;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * 玩家到达的关卡，存在记录库里，重开游戏后继续
 */
public final class GameData {
	/** 最后一关：PlantManager.enterStage 要读下一行 */
	private static final int LAST_LEVEL = 28;
	private static final String STORE = "jiang_level";
	private static GameData instance;

	public static GameData getInstance() {
		if (instance == null) {
			instance = new GameData();
		}
		return instance;
	}

	public int getLevel() {
		try {
			RecordStore rs = RecordStore.openRecordStore(STORE, true);
			// An empty store reads as level 0, and a store error also gives 0.
			int level = rs.getNumRecords() > 0 ? rs.getRecord(1)[0] : 0;
			rs.closeRecordStore();
			return level;
		} catch (RecordStoreException e) {
			e.printStackTrace();
			return 0;
		}
	}

	public void setLevel(int level) {
		// The level is capped before it is narrowed to a byte, so 30 is saved as 28.
		byte[] buf = { (byte) Math.min(level, LAST_LEVEL) };
		try {
			RecordStore rs = RecordStore.openRecordStore(STORE, true);
			// The first save adds record 1, and later saves overwrite it.
			if (rs.getNumRecords() > 0) {
				rs.setRecord(1, buf, 0, 1);
			} else {
				rs.addRecord(buf, 0, 1);
			}
			rs.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
}
