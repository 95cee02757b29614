/*
 * Copies a table of text rows and a table of cost rows into static arrays, then reads up to eight
 * numbers out of column 2 of each text row into parsedValues. A number is a run of ASCII digits.
 * For example, "a12b3" yields 12 in slot 0 and 3 in slot 1, and leaves the other six slots at 0.
 * load replaces all three arrays, so it must run before anything reads them. Every text row needs
 * at least three columns, or parseRow fails with an index error.
 */
package unnamed;

import java.util.Vector;

public final class ItemTable {
	
	public static String[][] names;
	public static int[][] parsedValues;
	public static int[][] costs;
	
	public static void load(String[][] nameRows, int[][] costRows) {
		names = new String[nameRows.length][];
		
		int i;
		int j;
		for(i = 0; i < nameRows.length; ++i) {
			names[i] = new String[nameRows[i].length];
			
			for(j = 0; j < nameRows[i].length; ++j) {
				names[i][j] = nameRows[i][j];
			}
		}
		
		costs = new int[costRows.length][];
		
		for(i = 0; i < costRows.length; ++i) {
			costs[i] = new int[costRows[i].length];
			
			for(j = 0; j < costRows[i].length; ++j) {
				costs[i][j] = costRows[i][j];
			}
		}
		
		// parsedValues gets one row of eight per text row and must exist before parseRow runs,
		// because parseRow writes into it directly.
		parsedValues = new int[names.length][8];
		
		for(i = 0; i < names.length; ++i) {
			parseRow(i, names);
		}
		
	}
	
	// Stores the numbers found in column 2 of the given row into parsedValues.
	private static void parseRow(int row, String[][] table) {
		int pos = 0;
		int isDigit = 0;
		char[] digits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
		StringBuffer number = new StringBuffer();
		Vector bounds = new Vector();
		bounds.addElement("0");
		
		int[] offsets;
		int k;
		// A run ends at a digit whose next character is not a digit, or at the last character.
		// Only then is the collected run stored and the buffer cleared.
		for(; pos < table[row][2].length(); ++pos) {
			boolean nextIsDigit = false;
			isDigit = 0;
			
			for(k = 0; k < digits.length; ++k) {
				if(table[row][2].charAt(pos) == digits[k]) {
					isDigit = 1;
					number.append(table[row][2].charAt(pos));
				}
				
				// The pos guard stops charAt from reading past the end when looking ahead at the
				// last character.
				if(pos != table[row][2].length() - 1 && table[row][2].charAt(pos + 1) == digits[k]) {
					nextIsDigit = true;
				}
			}
			
			if(!nextIsDigit && isDigit != 0) {
				bounds.addElement(String.valueOf(pos + 1));
				
				for(k = 0; k < parsedValues[row].length; ++k) {
					// The run goes into the slot of its own place in the text (bounds holds 0 and
					// one end per run so far), so a parsed 0 keeps its slot; numbers after eight
					// are dropped.
					if(k == bounds.size() - 2) {
						// A run too long for an int makes parseInt throw, which aborts load.
						parsedValues[row][k] = Integer.parseInt(number.toString());
						k = parsedValues[row].length - 1;
					}
				}
				
				number.delete(0, number.length());
			}
		}
		
		bounds.addElement(String.valueOf(table[row][2].length()));
		offsets = new int[bounds.size()];
		
		int p;
		for(k = 0; k < offsets.length; ++k) {
			offsets[k] = Integer.parseInt(bounds.elementAt(k).toString());
		}
		
		Vector parts = new Vector();
		
		for(k = 0; k < offsets.length; ++k) {
			StringBuffer part = new StringBuffer();
			if(k != offsets.length - 1) {
				for(p = offsets[k]; p < offsets[k + 1]; ++p) {
					part.append(table[row][2].charAt(p));
				}
			}
			
			parts.addElement(part.toString());
		}
		
	}
}
