/*
 * Opens the store by name, creating it if absent, and keeps the level as decimal text in record 1
 * only, closing the store after each call. Any failure is logged and swallowed.
 */
package app;

import javax.microedition.rms.RecordStore;

/**
 * Keeps the last level cleared in its own record store.
 */
public final class LevelStore {
    public static int level;                    // Last level cleared, 0 for none
    private static final String STORE_NAME = "level";

    /**
     * Reads the stored level into level, 0 when nothing is stored.
     */
    public final void loadLevel() {
        // Set before the try, so a missing or unparsable record leaves level at 0.
        level = 0;
        try {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            if (store.getNumRecords() > 0) {
                level = Integer.parseInt(new String(store.getRecord(1)));
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Exception in loading level " + e);
        }
    }

    public final void saveLevel(int value) {
        // Updated before writing, so the field holds the new value even if storage fails.
        level = value;
        try {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            byte[] record = String.valueOf(value).getBytes();
            // A new store's first added record gets ID 1, which loadLevel then reads.
            if (store.getNumRecords() > 0) {
                store.setRecord(1, record, 0, record.length);
            } else {
                store.addRecord(record, 0, record.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Exception in saving level " + e);
        }
    }

    public final void clearLevel(int value) {
        saveLevel(value);
    }
}
