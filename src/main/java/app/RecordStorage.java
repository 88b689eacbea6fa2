/*
 * load reads every record's two UTF strings into fresh local arrays and only then assigns them to
 * the static fields, so the three index-aligned arrays are replaced together. prepare reloads and
 * makes savedUrls the same array as urls. delete removes one record by ID without reloading, so
 * the arrays still hold it until the next load. Each call opens the store, creating it if absent,
 * and closes it again.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * The saved pictures: each record holds the level's feed URL and the saved file's path, as two
 * UTF strings. load fills the parallel arrays urls, paths and recordIds from it.
 */
public final class RecordStorage {
    public String storeName = "images";
    public RecordStore recordStore;
    public static String[] urls = new String[0];
    public static String[] paths = new String[0];
    public static int[] recordIds = new int[0];
    public static String[] savedUrls = new String[0];

    public final void load() {
        String[] newUrls = new String[0];
        String[] newPaths = new String[0];
        // If opening or enumerating fails, all three end up empty; a failure mid-loop leaves null
        // entries after the last record read.
        int[] newIds = new int[0];
        try {
            recordStore = RecordStore.openRecordStore(storeName, true);
            RecordEnumeration records = recordStore.enumerateRecords(null, null, false);
            int count = records.numRecords();
            newUrls = new String[count];
            newPaths = new String[count];
            newIds = new int[count];
            for (int i = 0; i < count; i++) {
                // The order is whatever the enumeration returns; index i ties the ID, URL and path
                // of one record together.
                newIds[i] = records.nextRecordId();
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(recordStore.getRecord(newIds[i])));
                newUrls[i] = in.readUTF();
                newPaths[i] = in.readUTF();
                in.close();
            }
            records.destroy();
            recordStore.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Exception in reading saved images " + e);
        }
        urls = newUrls;
        paths = newPaths;
        recordIds = newIds;
    }

    public final void prepare() {
        load();
        savedUrls = urls;
    }

    public final void delete(int recordId) {
        try {
            recordStore = RecordStore.openRecordStore(storeName, true);
            recordStore.deleteRecord(recordId);
            recordStore.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Exception in deleting saved image " + e);
        }
    }
}
