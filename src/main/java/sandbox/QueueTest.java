package sandbox;

import edu.evrenia.ils.remnd.util.CustomFileReader;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Hands out keys at random. Each chosen key moves to the other set, and when the source set
 * empties the two sets swap roles.
 */
public class QueueTest {

	private ArrayList<String> paid_keys;
	private ArrayList<String> unpaid_keys;
	
	private ArrayList<String> keyset = new ArrayList<>(); // first primary key location
	private ArrayList<String> secondary_keyset = new ArrayList<>(); // second primary key location
	
	private Deque<String> evicted_stack = new ArrayDeque<>();
	
	private HashMap<String, Integer> map = new HashMap<>();
	
	private boolean use_first_keyset = true;
	private boolean last_key_in_first_set = true;
	
	private void loadPaidKeys(String google_base_dir) {
		paid_keys = (new CustomFileReader())
				.getFileAsArrayListOfString(google_base_dir + "Data/keys/Paid_Keys");
	}
	
	private void loadUnpainKeys(String google_base_dir) {
		unpaid_keys = (new CustomFileReader())
				.getFileAsArrayListOfString(google_base_dir + "Data/keys/Unpaid_Keys");
	}
	
	private void loadHashMap() {
		for(String key : paid_keys) {
			map.put(key, 0);
			keyset.add(key);
		}
		for(String key : unpaid_keys) {
			map.put(key, 0);
			keyset.add(key);
		}
		// Removes keys that appear in both the paid and unpaid lists. The order becomes the
		// HashSet's, not the file order.
		keyset = new ArrayList<>(new HashSet<>(keyset));
	}
	
	/**
	 * Returns a random key, or null if both key sets are empty.
	 * @return
	 */
	public String chooseKey() {
		
		if (keyset.isEmpty() && secondary_keyset.isEmpty())
			return null;
		
		if (use_first_keyset) {
			return chooseKeyHelper(keyset, secondary_keyset);
		} else {
			return chooseKeyHelper(secondary_keyset, keyset);
		}
	}
	
	/**
	 * Moves a random key from keySource to keyDestination and returns it.
	 * @param keySource
	 * @param keyDestination
	 */
	private String chooseKeyHelper(ArrayList<String> keySource, ArrayList<String> keyDestination) {
		
		String chosen_key;
		int chosen_key_index;
		
		// remember which set the returned key came from
		if (last_key_in_first_set != use_first_keyset) {
			last_key_in_first_set = use_first_keyset;
		}
		
		// The index is in [0, size) because Math.random() is below 1.
		chosen_key_index = (int)(Math.random() * keySource.size());
		chosen_key = keySource.get(chosen_key_index);
		
		// moves a random from keysource to destination set
		keyDestination.add(keySource.get(chosen_key_index));
		keySource.remove(chosen_key_index);
		
		// From the next call on, keys are drawn from the set that has been receiving them.
		if (keySource.isEmpty()) {
			
			// defer selection of keys to second set
			use_first_keyset = !use_first_keyset;		
		}
		
		return chosen_key;
	}
	
	/**
	 * Evicts the last key inserted into a key_set
	 */
	public void evictLastReceivedKey() {
		
		int index;
		
		// A key drawn from the first set was appended to the secondary set, so it is that set's
		// last element. An empty set makes get(-1) throw.
		if (last_key_in_first_set) {
			index = secondary_keyset.size() - 1;
			evicted_stack.push(secondary_keyset.get(index));
			secondary_keyset.remove(secondary_keyset.size() - 1);
		} else {
			index = keyset.size() - 1;
			evicted_stack.push(keyset.get(index));
			keyset.remove(index);
		}
	}
	
	/**
	 * Reinserts evicted keys into the key set currently in use.
	 */
	public void restoreEvictedKeys() {
		
		String key;
		// Evicted keys go back into the set being drawn from, last evicted first.
		if (use_first_keyset) {
			
			while( (key = evicted_stack.poll()) != null) {
				keyset.add(key);
			}
		} else {
			while( (key = evicted_stack.poll()) != null) {
				secondary_keyset.add(key);
			}
		}
	}
	
	public QueueTest(String google_base_dir) {
		
		loadPaidKeys(google_base_dir);
		loadUnpainKeys(google_base_dir);
		loadHashMap();
	}
}
