package Monster;

import java.io.DataInputStream;
import java.util.Vector;

public class TextReader {
	Vector name = new Vector();

	Vector value = new Vector();

	public TextReader(String fname) {
		DataInputStream in = null;
		byte ch = 0;
		String key = "";
		String val = "";
		try {
			in = new DataInputStream(getClass().getResourceAsStream(fname));
			ch = (byte) in.read();
			while (ch != -1) {
				key = "";
				val = "";

				while (ch != -1 && ch != '#')
					ch = (byte) in.read();

				ch = (byte) in.read();

				while (ch != -1 && ch != ':' && ch != '\n' && ch != '#') {
					key += (char) ch;
					ch = (byte) in.read();
				}

				if (key.trim().length() > 0) {
					ch = (byte) in.read();
					while (ch != -1 && ch != '#') {
						if (ch != '\n')
							val += (char) ch;
						ch = (byte) in.read();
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
			return (String) value.elementAt(name.indexOf(key.toLowerCase()));
		} catch (Exception e) {
			return null;
		}
	}
}
