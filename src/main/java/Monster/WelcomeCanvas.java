/*
 * Shows a splash screen: the logo centred on white for the first ten paints, then the front image
 * with a looping MIDI tune, then hands over through midlet.set(1). paint lazily starts a worker
 * thread that repaints every 100 ms and ends the splash after a fixed tick count. showNotify loads
 * the images and reads two stored booleans into the midlet, seeding each record store with a
 * default when it is empty; hideNotify drops the images again.
 */
package Monster;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

class WelcomeCanvas extends Canvas implements Runnable {
	Display display;

	int width;

	int height;
	public MonsterCaves midlet;

	/**
	 * Also the stop signal for run: the loop continues only while this refers to the running
	 * thread, so nulling it ends the loop.
	 */
	private Thread main_thread;

	private boolean change;

	private int count = 0;

	/**
	 * Drops by 20 per tick; from 210 it stays at 20 or more for ten ticks, and only then can count
	 * end the splash.
	 */
	int left1 = 210;

	Image txt = null;

	public Image logo;

	Image front = null;

	/**
	 * Counts logo paints; at 10, paint switches to the front image.
	 */
	int counter = 0;

	public AMenu menu;

	/**
	 * Starts the tune only on the first front-image paint.
	 */
	private boolean sound0 = true;

	public Player mp3;

	public Game_Draw gcanvas;

	boolean showPlaySoundFlag;
	

	public void welcomeImage() {
		try {
			logo = Image.createImage("/logo.jpg");
			front = Image.createImage("/front.jpg");
		} catch (Exception e) {
		}

	}

	public void showNotify() {
		welcomeImage();
		try {
			// Record 1 holds the sound setting; an empty store is given true so the read below has
			// a record to find.
			RecordStore db = RecordStore.openRecordStore("Digeebird", true);

			try {
			if (db.getNumRecords() == 0) {
				ByteArrayOutputStream out1 = null;
				DataOutputStream out = null;
				out1 = new ByteArrayOutputStream();
				out = new DataOutputStream(out1);
				try {
					out.writeBoolean(true);// for midletsound
				} catch (Exception e) {

				}
				midlet.arr = out1.toByteArray();
				db.addRecord(midlet.arr, 0, midlet.arr.length);
				try {
					out1.flush();
					out1.close();
				} catch (Exception e) {
				}
			}
			} finally {
			db.closeRecordStore();
			}
		} catch (Exception e) {
		}
		/* extract saved midlet data */
		try {
			ByteArrayInputStream in1 = null;
			DataInputStream in = null;
			int count = 1;
			RecordStore db = RecordStore.openRecordStore("Digeebird", true);
			try {
			// Record id 1 is the first record added to a fresh store; a failure leaves
			// midlet.midletsound unchanged.
			byte[] data = db.getRecord(count);
			in1 = new ByteArrayInputStream(data);
			in = new DataInputStream(in1);
			try {
				midlet.midletsound = in.readBoolean();
			} catch (Exception e) {

			}
			in.close();
			} finally {
			db.closeRecordStore();
			}
		} catch (Exception e) {
		}

		// flag for load and save game
		try {
			// Same pattern for the load flag, defaulting to false.
			RecordStore db = RecordStore.openRecordStore("DigeebirdDheer", true);

			try {
			if (db.getNumRecords() == 0) {
				ByteArrayOutputStream out1 = null;
				DataOutputStream out = null;
				out1 = new ByteArrayOutputStream();
				out = new DataOutputStream(out1);
				try {
					out.writeBoolean(false);// for Load_flag
				} catch (Exception e) {

				}
				midlet.arr1 = out1.toByteArray();
				db.addRecord(midlet.arr1, 0, midlet.arr1.length);
				try {
					out1.flush();
					out1.close();
				} catch (Exception e) {
				}
			}
			} finally {
			db.closeRecordStore();
			}
		} catch (Exception e) {
		}
		/* extract saved midlet data */
		try {
			ByteArrayInputStream in1 = null;
			DataInputStream in = null;
			int count = 1;
			RecordStore db = RecordStore.openRecordStore("DigeebirdDheer", true);
			try {
			byte[] data = db.getRecord(count);
			in1 = new ByteArrayInputStream(data);
			in = new DataInputStream(in1);
			try {
				midlet.Load_flag = in.readBoolean();
			} catch (Exception e) {

			}
			in.close();
			} finally {
			db.closeRecordStore();
			}
		} catch (Exception e) {
		}
	}

	public void hideNotify() {
		nullImage();
	}

	public WelcomeCanvas(MonsterCaves midlet) {
		this.midlet = midlet;
		width = midlet.width;
		height = midlet.height;
		// Makes this canvas the midlet's current screen.
		midlet.setScreen(this);
		try {
			this.setFullScreenMode(true);
		} catch (Exception e) {
			System.out.println("error in welcome canvas construct");
		}
	}

	public void nullImage() {
		logo = null;
		front = null;
		System.gc();
	}

	public void paint(Graphics g) {
		MonsterCaves.backLightOn();
		g.setColor(255, 0, 0);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (counter < 10) {
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.drawImage(logo, midlet.width / 2, midlet.height / 2,
					Graphics.VCENTER | Graphics.HCENTER);
			counter++;
		} else {
			
			if (sound0) {
				playSound1(0);
				sound0 = false;
			}
			g.drawImage(front, 0, 0, 0);
		}

		if (main_thread == null) {
			main_thread = new Thread(this);
			main_thread.start();
		}
	}

	public void run() {
		Thread cur = Thread.currentThread();
		while (cur == main_thread) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
			// Ticks 1-10 take left1 from 210 to 10; count then reaches 30 before tick 31, which
			// clears main_thread, calls set(1) and exits the loop, about 3.1 seconds in all.
			if (left1 >= 20) {
				left1 -= 20;
			} else if (count >= 30) {
				main_thread = null;
				midlet.set(1);
				count = 0;
			}
			count++;
			repaint();
		}
	}

	private void initSound(int index) {
		try {
			switch (index) {
			case 0:

				try {

					mp3 = Manager.createPlayer(getClass().getResourceAsStream(
							"/sound/0.mid"), "audio/midi");
					mp3.setLoopCount(-1);
				} catch (Exception exe) {

				}

				break;
			}
		} catch (Exception exe) {
		}
	}

	public boolean playSound1(int index) {
		boolean result = true;
		// A fresh player is built each call, even with sound off; it starts only when midletsound
		// is true.
		discardPlayer();
		initSound(index);
		if (midlet.midletsound) {
			try {
				switch (index) {
				case 0:
					mp3.stop();
					if (mp3.getState() == Player.STARTED)
						break;
					mp3.start();
					break;
				}
			} catch (Exception exception) {
			}
		}
		return result;
	}

	public boolean stopSound(int index) {
		boolean result = true;
		if (midlet.midletsound) {
			try {
				switch (index) {
				case 0:
					if (mp3.getState() == Player.STARTED)
						mp3.stop();
					break;
				}
			} catch (Exception exe) {
			}
		}
		return result;
	}

	public void discardPlayer() {
		try {
			try {
				// With mp3 already null this throws and is caught, leaving it null.
				mp3.close();
				mp3 = null;
			} catch (Exception exe2) {

			}

		} catch (Exception exe) {
			mp3 = null;
		}
	}

}
