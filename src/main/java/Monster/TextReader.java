/*
 * Parses a text resource of records written as '#key: value' into parallel name and value vectors,
 * for lookup by case-insensitive key.
 */
package Monster;

import java.io.DataInputStream;
import java.util.Vector;

public class TextReader {
	Vector name = new Vector();

	Vector value = new Vector();

	public TextReader(String fname) {
		DataInputStream in = null;
		int ch = 0;
		String key = "";
		String val = "";
		try {
			in = new DataInputStream(getClass().getResourceAsStream(fname));
			ch = in.read();
			while (ch != -1) {
				key = "";
				val = "";

				while (ch != -1 && ch != '#')
					ch = in.read();

				ch = in.read();

				// A key ends at ':', newline or '#'; a blank key drops the record.
				while (ch != -1 && ch != ':' && ch != '\n' && ch != '#') {
					key += (char) ch;
					ch = in.read();
				}

				if (key.trim().length() > 0) {
					// Skips the delimiter; the value runs to the next '#' with newlines dropped,
					// so '#Title: Caves\n#' stores title -> Caves.
					ch = in.read();
					while (ch != -1 && ch != '#') {
						if (ch != '\n')
							val += (char) ch;
						ch = in.read();
					}

					name.addElement(key.toLowerCase().trim());
					value.addElement(val.trim());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			try {
				in.close();
			} catch (Exception e) {
			}
		}
	}

	public String get(String key) {
		try {
			// An unknown key gives index -1, and the resulting exception becomes null.
			return (String) value.elementAt(name.indexOf(key.toLowerCase()));
		} catch (Exception e) {
			return null;
		}
	}
}
