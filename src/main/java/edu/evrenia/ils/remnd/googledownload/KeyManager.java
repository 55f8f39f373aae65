/*
 * Loads keys from a paid and an unpaid file under the base directory, merges and deduplicates
 * them, and hands them out at random. Each key handed out moves from the active list to the other
 * list. When the active list empties, the two lists swap roles, so every key is used once per
 * round. A caller can evict the key it last received onto a stack and later put all evicted keys
 * back into the current active list.
 */
package edu.evrenia.ils.remnd.googledownload;

import edu.evrenia.ils.remnd.util.CustomFileReader;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;

public class KeyManager {

	private ArrayList<String> paid_keys;
	private ArrayList<String> unpaid_keys;
	private ArrayList<String> keyset;
	private ArrayList<String> secondary_keyset;
	/**
	 * Holds keys removed by evictLastReceivedKey until restoreEvictedKeys puts them back.
	 */
	private Deque<String> evicted_stack;
	private boolean use_first_keyset;
	/**
	 * Records which list was the source of the last key handed out, so that evictLastReceivedKey
	 * knows where that key now sits.
	 */
	private boolean last_key_in_first_set;

	private void loadPaidKeys(String google_base_dir) {
		paid_keys = new CustomFileReader().getFileAsArrayListOfString(google_base_dir + "Data/keys/Paid_Keys");
	}
	
	private void loadUnpainKeys(String google_base_dir) {
		unpaid_keys = new CustomFileReader().getFileAsArrayListOfString(google_base_dir + "Data/keys/Unpaid_Keys");
	}	
	
	private void loadHashMap() {
		keyset.addAll(paid_keys);
		keyset.addAll(unpaid_keys);	
		// Passing the keys through a HashSet drops any key listed twice, including one that
		// appears in both files, but the resulting order is no longer the file order.
		keyset = new ArrayList<String>(new HashSet<String>(keyset));
	}
	
	public String getKey() {
		// Returns null only when no keys were loaded or every key has been evicted.
		if (keyset.isEmpty() && secondary_keyset.isEmpty()) {
			return null;
		}

		if (use_first_keyset) {
			return chooseKeyHelper(keyset, secondary_keyset);
		}

		return chooseKeyHelper(secondary_keyset, keyset);
	}

	private String chooseKeyHelper(ArrayList<String> keySource, ArrayList<String> keyDestination) {
		// This is recorded before the possible swap below, so it still names the list this key
		// came from.
		if (last_key_in_first_set != use_first_keyset) {
			last_key_in_first_set = use_first_keyset;
		}

		// With 3 keys, Math.random() times 2 lies in [0, 2), so the cast gives index 0 or 1; with
		// 1 key it gives 0.
		int chosen_key_index = (int) (Math.random() * (keySource.size() - 1));
		String chosen_key = keySource.get(chosen_key_index);
		// Appending puts the handed-out key at the end of the other list, which is where
		// evictLastReceivedKey looks for it.
		keyDestination.add(keySource.get(chosen_key_index));
		keySource.remove(chosen_key_index);
		
		if (keySource.isEmpty()) {
			use_first_keyset = !use_first_keyset;
		}

		return chosen_key;
	}
	
	public void evictLastReceivedKey() {
		// A key taken from the first list was appended to the second list, so it is the last
		// element there. If that list is empty, get throws IndexOutOfBoundsException.
		if (last_key_in_first_set) {
			int index = (int) (secondary_keyset.size()-1);
			evicted_stack.push(secondary_keyset.get(index));
			secondary_keyset.remove(secondary_keyset.size()-1);
		} else {
			int index = (int) (keyset.size()-1);
			evicted_stack.push(keyset.get(index));
			keyset.remove(index);
		}
	}

	public void restoreEvictedKeys() {
		String key;
		if (use_first_keyset) {
			// poll drains the stack starting with the most recently evicted key, appending each
			// one to whichever list is currently handing out keys.
			while ((key = evicted_stack.poll()) != null) {
				keyset.add(key);
			}
		} else {
			while ((key = evicted_stack.poll()) != null) {
				secondary_keyset.add(key);
			}
		}	
	}
	
	/**
	 * PRINT TO STANDARD OUT! 
	 */
	public void printKeyset() {
		for (String key : keyset) {
			System.out.println(key);
		}
		for (String key : secondary_keyset) {
			System.out.println(key);
		}
	}
	
	public KeyManager(String google_base_dir) {
		keyset = new ArrayList<String>();
		secondary_keyset = new ArrayList<String>();
		evicted_stack = new ArrayDeque<String>();
		use_first_keyset = true;
		last_key_in_first_set = true;
		loadPaidKeys(google_base_dir);
		loadUnpainKeys(google_base_dir);
		loadHashMap();
	}

}
